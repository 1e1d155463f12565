/*
 * Connects the Google Mobile Ads SDK to the shared ad-network framework. Each format method passes
 * the base class's getInitialization() result, along with the caller's log service, session id,
 * config, config index and format, into a format-specific factory. createAdNetworkInitialization
 * builds the GoogleInitialization behind that object from this factory's AdsContext. Banners also
 * receive a BannerSize, which their loader uses both to pick credentials and to size the view.
 */
package com.solrivia.ads.adnetwork.google;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.google.banner.GoogleBannerFactory;
import com.solrivia.ads.adnetwork.google.interstitial.GoogleInterstitialFactory;
import com.solrivia.ads.adnetwork.google.rewarded.GoogleRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class GoogleFactory extends BaseAdNetworkFactory {
    /**
     * Matches the credential key the banner and interstitial loaders read as the literal
     * "placementId" to get the ad unit id.
     */
    public static final String PLACEMENT_ID = "placementId";
    public static final String APP_ID = "app_id";
    public static final int ID = 7;
    public static final String KEY = "Google";
    public static final String NAME = "Google Admob";

    public GoogleFactory(AdsContext context) {
        super(context);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int adProviderId) {
        // put any provider-specific conditions here
        return AdNetworkType.REGULAR;
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(
            LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat,
            BannerSize bannerSize) {

        return new GoogleBannerFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat,
                bannerSize);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(
            LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        // Interstitials need no size, so the factory gets the same arguments as the banner one
        // minus bannerSize.
        return new GoogleInterstitialFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(
            LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new GoogleRewardedFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat);
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        return new GoogleInitialization(getAdsContext());
    }
}
