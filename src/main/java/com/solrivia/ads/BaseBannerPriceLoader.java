/*
 * Banner price loader that keeps a BannerSize next to the base price-loading flow. Unlike the
 * banner ad loader, it adds no logging of its own when an error is reported.
 */
package com.solrivia.ads;

import android.app.Activity;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public abstract class BaseBannerPriceLoader extends BaseAdNetworkPriceLoader {

    /**
     * Set at construction and never checked for null.
     */
    private final BannerSize bannerSize;

    public BaseBannerPriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerSize = bannerSize;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

}
