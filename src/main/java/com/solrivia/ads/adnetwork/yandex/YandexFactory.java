/*
 * Connects the Yandex network to the mediation layer by building its initialization object and its
 * banner, interstitial and rewarded format factories. Each format factory receives
 * getInitialization() as its first argument, followed by the same log service, session id, config
 * and config index the caller passed in. Only the banner factory also takes a BannerSize. The
 * format factories, not this class, decide how prices and ads are loaded.
 */
package com.solrivia.ads.adnetwork.yandex;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.yandex.banner.YandexBannerFactory;
import com.solrivia.ads.adnetwork.yandex.interstitial.YandexInterstitialFactory;
import com.solrivia.ads.adnetwork.yandex.rewarded.YandexRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class YandexFactory extends BaseAdNetworkFactory {
    public static final int ID = 26;
    public static final String KEY = "Yandex";
    public static final String NAME = KEY;

    public static final String API_KEY = "API_KEY";
    /**
     * Credential key for the ad unit id. The banner and interstitial loaders look it up with the
     * literal string "BLOCK_ID" rather than this constant, so the two must be kept equal.
     */
    public static final String BLOCK_ID = "BLOCK_ID";

    public YandexFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int adNetworkId) {
        // The id argument is ignored, so every id maps to REGULAR.
        return AdNetworkType.REGULAR;
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // Each call makes a new YandexInitialization from the same AdsContext the factory was
        // given.
        return new YandexInitialization(getAdsContext());
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        // The requested bannerSize is passed through so the banner loader can pick size-specific
        // credentials and set the view size.
        return new YandexBannerFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new YandexInterstitialFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new YandexRewardedFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }
}
