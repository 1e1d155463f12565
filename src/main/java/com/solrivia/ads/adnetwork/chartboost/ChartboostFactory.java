/*
 * Plugs Chartboost into the ad framework: the constants identify the network and name the
 * credential keys that ChartboostInitialization reads, and each format method returns a factory
 * for that format. Every format factory receives the initialization object from
 * getInitialization() along with the caller's log, config and format data, passed through
 * unchanged. createAdNetworkInitialization is the override through which this class provides a
 * ChartboostInitialization bound to its AdsContext. Banner, interstitial and rewarded factories
 * differ only in the class built and, for banners, an extra size argument.
 */
package com.solrivia.ads.adnetwork.chartboost;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.chartboost.banner.ChartboostBannerFactory;
import com.solrivia.ads.adnetwork.chartboost.interstitial.ChartboostInterstitialFactory;
import com.solrivia.ads.adnetwork.chartboost.rewarded.ChartboostRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class ChartboostFactory extends BaseAdNetworkFactory {

    /**
     * Numeric and text identifiers for this network; KEY and NAME hold the same text.
     */
    public static final int ID = 2;
    public static final String KEY = "Chartboost";
    public static final String NAME = "Chartboost";

    /**
     * Keys looked up in the config's credentials map at startup; ChartboostInitialization reads
     * both and passes their values to Chartboost.startWithAppId.
     */
    public static final String APP_ID = "appId";
    public static final String APP_SIGNATURE = "appSignature";

    public ChartboostFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int adNetworkId) {
        return AdNetworkType.REGULAR;
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // Builds a new ChartboostInitialization on each call, bound to this factory's AdsContext.
        return new ChartboostInitialization(getAdsContext());
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService,
                                                            String logSessionId,
                                                            AdNetworkConfig adNetworkConfig,
                                                            int adNetworkConfigIndex,
                                                            AdFormat adFormat,
                                                            BannerSize bannerSize) {
        // bannerSize is later converted by the banner loader: BANNER_300x250 becomes Chartboost's
        // MEDIUM and every other value becomes STANDARD.
        return new ChartboostBannerFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat,
                bannerSize
        );
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService,
                                                                  String logSessionId,
                                                                  AdNetworkConfig adNetworkConfig,
                                                                  int adNetworkConfigIndex,
                                                                  AdFormat adFormat) {
        // Takes the same arguments as the banner factory, minus the size.
        return new ChartboostInterstitialFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService,
                                                              String logSessionId,
                                                              AdNetworkConfig adNetworkConfig,
                                                              int adNetworkConfigIndex,
                                                              AdFormat adFormat) {
        // Built exactly like the interstitial factory, with the same arguments in the same order.
        return new ChartboostRewardedFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );
    }

}
