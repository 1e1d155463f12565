/*
 * String names for ad formats, matching AdFormat's names; REWARDED is "reward".
 */
package com.solrivia.ads.mediation;

public interface AdType {
    String IMAGE = "image";
    String VIDEO = "video";
    String INTERSTITIAL = "interstitial";
    String REWARDED = "reward";
    String NATIVE = "native";
    String BANNER = "banner";
    String AUDIO = "audio";
}
