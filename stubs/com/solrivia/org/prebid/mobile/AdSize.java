// Stand-in for the (shaded) Prebid Mobile SDK's AdSize: a banner size in dp.
package com.solrivia.org.prebid.mobile;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
