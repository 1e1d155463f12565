/*
 * Requests a Vungle interstitial price through the shared base price loader and, once a bid is
 * chosen, builds the ad loader that fetches it. The constructor fixes the ad unit formats
 * requested for interstitials. getAdLoader is the hook that turns the AdInfo and markup into a
 * VungleInterstitialAdLoader, so the bid's price and markup travel together into the load.
 */
package com.solrivia.ads.adnetwork.vungle.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.adnetwork.vungle.VungleBasePriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.api.data.AdUnitFormat;

import java.util.EnumSet;

public class VungleInterstitialPriceLoader extends VungleBasePriceLoader {

    public VungleInterstitialPriceLoader(AdNetworkInitialization adNetworkInitialization,
                                         Activity activity,
                                         LogService logService,
                                         String logSessionId,
                                         AdNetworkConfig adNetworkConfig,
                                         int adNetworkConfigIndex,
                                         AdFormat adFormat) {
        // Interstitial requests list both banner and video ad unit formats. This set is the only
        // request setting that differs from the rewarded price loader, which asks for video only.
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat,
                EnumSet.of(AdUnitFormat.BANNER, AdUnitFormat.VIDEO), null);
    }

    @Override
    protected BaseAdNetworkAdLoader getAdLoader(Activity activity,
                                                AdInfo adInfo,
                                                String adMarkup) {
        // adMarkup is passed on to the ad loader, so load() gets it in place of the empty string
        // used by the factory path.
        return new VungleInterstitialAdLoader(getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                adInfo,
                adMarkup);
    }

}
