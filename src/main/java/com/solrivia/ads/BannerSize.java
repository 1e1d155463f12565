package com.solrivia.ads;

/**
 * Banner sizes in dp. toString() gives "<width>x<height>", the key of credentials_by_sizes.
 */
public enum BannerSize {
    BANNER_320x50(320, 50),
    BANNER_300x250(300, 250);

    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
