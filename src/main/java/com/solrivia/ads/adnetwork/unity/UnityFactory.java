/*
 * Builds the Unity Ads adapter for the mediation layer. The base factory asks it for a format
 * factory for each banner, interstitial or rewarded request. Each of those factories is handed the
 * same initialization object from getInitialization(), so all formats share one SDK setup.
 * createAdNetworkInitialization supplies that object as a UnityInitializaion over the ads context.
 * Rewarded requests reuse the interstitial factory, so both formats load and show through the same
 * full-screen Unity calls and differ only in the AdFormat passed along.
 */
package com.solrivia.ads.adnetwork.unity;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.unity.banner.UnityBannerFactory;
import com.solrivia.ads.adnetwork.unity.interstitial.UnityInterstitialFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class UnityFactory extends BaseAdNetworkFactory {

    public static final int ID = 22;
    public static final String KEY = "UnityAds";
    public static final String NAME = "UnityAds";

    /**
     * Credentials key for the game id that UnityInitializaion passes to UnityAds.initialize.
     */
    public static final String GAME_ID = "GAME_ID";
    /**
     * Credentials key for the placement id read by the banner and interstitial loaders and by the
     * interstitial displayable.
     */
    public static final String ZONE_ID = "zone_id";

    public UnityFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int id) {
        // The id is ignored, and REGULAR is returned for every value.
        return AdNetworkType.REGULAR;
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        return new UnityBannerFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new UnityInterstitialFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        // Same factory class as the interstitial path; the rewarded AdFormat it receives is what
        // carries the difference downstream.
        return new UnityInterstitialFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        return new UnityInitializaion(getAdsContext());
    }
}
