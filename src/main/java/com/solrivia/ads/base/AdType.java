package com.solrivia.ads.base;

/**
 * Constants for the possible types of ads.
 */
public class AdType {
    /**
     * A banner ad.
     */
    public final static String BANNER = "banner";

    /**
     * An interstitial ad.
     */
    public final static String INTERSTITIAL = "interstitial";

    /**
     * A rewarded ad.
     */
    public final static String REWARDED = "reward";

    /**
     * A native ad.
     */
    public final static String NATIVE = "native";

    /**
     * Media kinds, as opposed to the ad placement types above.
     */
    public final static String VIDEO="video";

    public final static String AUDIO="audio";

    public final static String IMAGE="image";
}
