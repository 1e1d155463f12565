/*
 * Builds the list of ad networks named across the ad format configs in a credentials response. The
 * network configs of each format are mapped to AdNetwork id and name pairs and merged into one
 * set, so duplicates collapse by AdNetwork's equality. The set is then copied into a list whose
 * order is not defined.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.CredentialsResponse;
import com.solrivia.toolkit.ListExt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CredentialsResponseExt {

    public static List<AdNetwork> toAdNetworkList(CredentialsResponse credentialsResponse) {
        // Because this is a HashSet, the returned list's order can differ from the order in the
        // configs.
        Set<AdNetwork> adNetworks = new HashSet<>();

        addNetworksFromFormat(adNetworks, credentialsResponse.getAudioAdFormatConfig());
        addNetworksFromFormat(adNetworks, credentialsResponse.getBannerAdFormatConfig());
        addNetworksFromFormat(adNetworks, credentialsResponse.getImageAdFormatConfig());
        addNetworksFromFormat(adNetworks, credentialsResponse.getInterstitialAdFormatConfig());
        addNetworksFromFormat(adNetworks, credentialsResponse.getNativeAdFormatConfig());
        addNetworksFromFormat(adNetworks, credentialsResponse.getRewardAdFormatConfig());
        addNetworksFromFormat(adNetworks, credentialsResponse.getVideoAdFormatConfig());

        return new ArrayList<>(adNetworks);
    }

    private static void addNetworksFromFormat(Set<AdNetwork> adNetworks, AdFormatConfig adFormatConfig) {
        // Formats missing from the response are skipped, but the response itself must not be null.
        if (adFormatConfig != null) {
            adNetworks.addAll(ListExt.map(adFormatConfig.getAdNetworksConfigs(), config -> new AdNetwork(config.getId(), config.getName())));
        }
    }

}
