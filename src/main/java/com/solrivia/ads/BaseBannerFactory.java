/*
 * Format factory for banners that adds a BannerSize, set at construction, to the shared per-format
 * configuration.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public abstract class BaseBannerFactory extends BaseAdNetworkFormatFactory {

    /**
     * Stored as given, without any check, and read by subclasses through getBannerSize.
     */
    private final BannerSize bannerSize;

    public BaseBannerFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerSize = bannerSize;
    }

    protected BannerSize getBannerSize() {
        return bannerSize;
    }

}
