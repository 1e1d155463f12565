/*
 * Reads values from a network config. getCredentialsBySize returns the credentials stored under
 * the banner size's toString, and falls back to the general credentials when there is no size map
 * or no entry for that size. getBidFloor parses the "bidfloor" credential, returning null when it
 * is missing or not a number.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdNetworkConfig;

import java.util.Map;

public class AdNetworkConfigExt {
    public static Map<String, String> getCredentialsBySize(AdNetworkConfig adNetworkConfig, BannerSize bannerSize) {
        String key = bannerSize.toString();
        Map<String, Map<String, String>> credentialsBySizes = adNetworkConfig.getCredentialsBySizes();

        if (credentialsBySizes != null) {
            Map<String, String> credentials = credentialsBySizes.get(key);
            if (credentials != null) {
                return credentials;
            }
        }

        return adNetworkConfig.getCredentials();
    }

    public static Double getBidFloor(AdNetworkConfig adNetworkConfig) {
        String bidFloorStr = adNetworkConfig.getCredentials().get("bidfloor");
        if (bidFloorStr != null) {
            try {
                // "0.5" gives 0.5, while "abc" throws NumberFormatException, which is swallowed
                // and gives null.
                return Double.parseDouble(bidFloorStr);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
}
