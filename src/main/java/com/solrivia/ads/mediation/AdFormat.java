/*
 * Enumerates ad formats, each paired with a lowercase string name, and turns such a string back
 * into its constant.
 */
package com.solrivia.ads.mediation;

public enum  AdFormat {
    INTERSTITIAL("interstitial"),
    IMAGE("image"),
    VIDEO("video"),
    REWARDED("reward"),
    NATIVE("native"),
    BANNER("banner"),
    AUDIO("audio");

    private final String name;

    AdFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Matches case-insensitively, so "Reward" yields REWARDED; a null or unmatched name returns
     * null instead of throwing.
     */
    public static AdFormat fromName(String name) {
        if (name != null) {
            for (AdFormat adFormat : AdFormat.values()) {
                if (name.equalsIgnoreCase(adFormat.name)) {
                    return adFormat;
                }
            }
        }
        return null;
    }
}
