/*
 * Registers AppLovin with Solrivia mediation under ID 8 and the key and name "Applovin". It builds
 * the banner, interstitial and rewarded factories from the mediation's arguments. Each factory
 * gets the object returned by getInitialization(). createAdNetworkInitialization builds an
 * AppLovinInitialization from this factory's AdsContext.
 */
package com.solrivia.ads.adnetwork.applovin;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.applovin.banner.AppLovinBannerFactory;
import com.solrivia.ads.adnetwork.applovin.interstitial.AppLovinInterstitialFactory;
import com.solrivia.ads.adnetwork.applovin.rewarded.AppLovinRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

/**
 * Supplies AppLovin banner, interstitial and rewarded factories to Solrivia mediation. Every
 * factory receives the same initialization object from getInitialization().
 */
public class AppLovinFactory extends BaseAdNetworkFactory {
    public static final int ID = 8;
    public static final String KEY = "Applovin";
    public static final String NAME = "Applovin";

    /**
     * The credential-map key that AppLovinInitialization and AppLovinBannerAdLoader both use to
     * read the AppLovin SDK key from AdNetworkConfig.
     */
    public static final String SDK_KEY = "SDKKey";

    public AppLovinFactory(AdsContext adsContext) {
        super(adsContext);
    }

    /**
     * The networkId argument is ignored, so every id gets REGULAR.
     */
    @Override
    public AdNetworkType getAdNetworkTypeById(int networkId) {
        return AdNetworkType.REGULAR;
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService, String logSessionId,
                                                            AdNetworkConfig adNetworkConfig, int index, AdFormat format,
                                                            BannerSize size) {
        // Only the banner factory also receives a BannerSize. It passes the size to each banner
        // loader it creates.
        return new AppLovinBannerFactory(getInitialization(), logService, logSessionId, adNetworkConfig, index,
                format, size);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService, String logSessionId,
                                                                   AdNetworkConfig adNetworkConfig, int index,
                                                                   AdFormat format) {
        return new AppLovinInterstitialFactory(getInitialization(), logService, logSessionId, adNetworkConfig, index,
                format);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService, String logSessionId,
                                                               AdNetworkConfig adNetworkConfig, int index,
                                                               AdFormat format) {
        return new AppLovinRewardedFactory(getInitialization(), logService, logSessionId, adNetworkConfig, index,
                format);
    }

    /**
     * Each call creates a new AppLovinInitialization over the same AdsContext.
     */
    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        return new AppLovinInitialization(getAdsContext());
    }
}
