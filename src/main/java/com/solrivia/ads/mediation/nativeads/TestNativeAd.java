/*
 * Supplies fixed placeholder content for the native ads that NativeAds hands out in test mode, so
 * no network is contacted. Every instance returns the same title, texts and rating. The image and
 * the icon share one URL, and impression tracking reuses the click URL.
 */
package com.solrivia.ads.mediation.nativeads;

import android.content.Context;

/**
 * Holds logic for working with native mock ad
 */

public class TestNativeAd extends NativeAd {

    // MARK: Constants

    static final String IMAGE_URL = "https://ads.example/images/logo.png";
    static final String CLICK_URL = "https://ads.example/";

    // MARK: Constructors

    public TestNativeAd(Context context) {
        super(context);
    }

    // MARK: NativeAd

    @Override
    public float getImageWidth() {
        // All four size getters return 0, so no real dimensions are reported for the placeholder
        // image or icon.
        return 0;
    }

    @Override
    public float getImageHeight() {
        return 0;
    }

    @Override
    public float getIconWidth() {
        return 0;
    }

    @Override
    public float getIconHeight() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return IMAGE_URL;
    }

    @Override
    public String getImageUrl() {
        return IMAGE_URL;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return CLICK_URL;
    }

    @Override
    public String getTitle() {
        return "Test Native Ad";
    }

    @Override
    public String getDescriptionText() {
        return "Welcome to Native Ads!";
    }

    @Override
    public String getCtaText() {
        return "Open";
    }

    @Override
    public String getClickUrl() {
        return CLICK_URL;
    }

    @Override
    public float getStarRaiting() {
        // Every test ad reports a rating of 5.
        return 5;
    }

}
