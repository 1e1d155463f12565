/*
 * Contract that turns network configs into banner provider instances bound to an ads manager.
 */
package com.solrivia.ads.mediation.adbanner;

import com.solrivia.ads.mediation.AdNetworkConfig;

import java.util.List;

public interface BannerAdProviderPopulateAdapter {
    List<BannerProvider> populate(
            List<AdNetworkConfig> adNetworkConfigList,
            BannerAdsManager adsManager);
}
