/*
 * Holds the one shared AdsContext, created when the class loads.
 */
package com.solrivia.ads;

public class AdsContextHolder {
    private static final AdsContext adsContext = new AdsContext();

    public static AdsContext getAdsContext() {
        return adsContext;
    }
}
