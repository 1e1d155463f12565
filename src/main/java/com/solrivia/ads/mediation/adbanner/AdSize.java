package com.solrivia.ads.mediation.adbanner;

/**
 * Banner sizes, named width x height in dp.
 */
public enum AdSize {
    BANNER_300x50(50),
    BANNER_320x50(50),
    BANNER_300x250(250),
    BANNER_728x90(90),
    BANNER_NOT_DEFINED(0);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    /**
     * Height in dp.
     */
    public int getHeight() {
        return height;
    }
}
