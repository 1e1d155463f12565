package com.solrivia.ads.mediation.adbanner;

/**
 * Banner sizes, named width x height in dp.
 */
public enum AdSize {
    BANNER_300x50(300, 50),
    BANNER_320x50(320, 50),
    BANNER_300x250(300, 250),
    BANNER_728x90(728, 90),
    BANNER_NOT_DEFINED(0, 0);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Height in dp.
     */
    public int getHeight() {
        return height;
    }
}
