package com.solrivia.ads;

/**
 * Gives the placement an ad uses when the app names none.
 */
public class PlacementIdGenerator {

    /**
     * For example, "interstitial" gives "default_interstitial".
     */
    public static String generate(String formatName) {
        return "default_" + formatName;
    }
}
