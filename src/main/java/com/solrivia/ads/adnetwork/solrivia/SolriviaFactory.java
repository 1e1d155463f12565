/*
 * Connects the ad network to the mediation layer by mapping network ids to a regular or IAB type
 * and by building banner, interstitial and rewarded format factories.
 * createAdNetworkInitialization builds this network's initialization object. Every format factory
 * receives the object returned by getInitialization, along with the caller's log, config, index
 * and format arguments passed through unchanged.
 */
package com.solrivia.ads.adnetwork.solrivia;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.solrivia.banner.SolriviaBannerFactory;
import com.solrivia.ads.adnetwork.solrivia.interstitial.SolriviaInterstitialFactory;
import com.solrivia.ads.adnetwork.solrivia.rewarded.SolriviaRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class SolriviaFactory extends BaseAdNetworkFactory {

    /**
     * KEY and NAME hold the same text, while ID and ID_IAB tell the regular and IAB variants of
     * one network apart.
     */
    public static final String KEY = "Solrivia";
    public static final String NAME = "Solrivia";
    public static final int ID = 50;

    public static final String NAME_IAB = "SolriviaIAB";
    public static final int ID_IAB = 57;

    @Override
    public AdNetworkType getAdNetworkTypeById(int networkId) {
        // Only ID_IAB maps to IAB; every other id, including ID and ids this factory does not
        // know, is treated as REGULAR.
        if (networkId == ID_IAB) return AdNetworkType.IAB;
        else return AdNetworkType.REGULAR;
    }

    public SolriviaFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        // The string argument lands in the logSessionId position and the index in
        // adNetworkConfigIndex of the format factory constructor.
        return new SolriviaBannerFactory(getInitialization(),logService,logSessionId,adNetworkConfig,adNetworkConfigIndex,adFormat,bannerSize);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        // Interstitial and rewarded factories take no banner size; otherwise their arguments match
        // the banner path.
        return new SolriviaInterstitialFactory(getInitialization(),logService,logSessionId,adNetworkConfig,adNetworkConfigIndex,adFormat);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new SolriviaRewardedFactory(getInitialization(),logService,logSessionId,adNetworkConfig,adNetworkConfigIndex,adFormat);
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // The ads context is passed on so that initialization can read the SDK key and the consent
        // flags.
        return new SolriviaInitialization(getAdsContext());
    }
}
