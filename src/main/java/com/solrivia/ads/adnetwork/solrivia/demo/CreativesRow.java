/*
 * One parsed entry of the creatives report: ad type, country, creative id, an integer ctr and an
 * interstitial string, each set once and read through getters.
 */
package com.solrivia.ads.adnetwork.solrivia.demo;

public class CreativesRow {
    private final String adType;
    private final String country;
    private final String creativeId;
    /**
     * Held as a whole int; parse reads the "ctr" key with optInt and falls back to 0 when the key
     * is absent.
     */
    private final int ctr;
    private final String interstitial;


    public CreativesRow(String adType, String country, String creativeId, int ctr, String interstitial) {
        this.adType = adType;
        this.country = country;
        this.creativeId = creativeId;
        this.ctr = ctr;
        this.interstitial = interstitial;
    }

    public String getAdType() {
        return adType;
    }

    public String getCountry() {
        return country;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public int getCtr() {
        return ctr;
    }

    public String getInterstitial() {
        return interstitial;
    }
}
