/*
 * Serves as the StartApp entry point of the mediation layer. It hands out format factories for
 * banners, interstitials and rewarded ads, each built from the object returned by
 * getInitialization() plus the log service, session id, network config, index and ad format the
 * caller passes. Banner requests go to StartAppBannerFactory. Interstitial and rewarded requests
 * both go to StartAppInterstitialFactory, which tells them apart later by the AdFormat. The
 * initialization object comes from createAdNetworkInitialization, which builds a
 * StartAppInitialization over this factory's AdsContext.
 */
package com.solrivia.ads.adnetwork.startapp;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.startapp.banner.StartAppBannerFactory;
import com.solrivia.ads.adnetwork.startapp.interstitial.StartAppInterstitialFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class StartAppFactory extends BaseAdNetworkFactory {
    public static final String NAME = "StartApp";
    public static final String KEY = "StartApp";
    public static final int ID = 5;

    /**
     * Credential key that StartAppInitialization reads from the network config to get the app id;
     * if the entry is missing, it initializes with an empty string.
     */
    public static final String APP_ID = "appId";
    public static final String DEVELOPER_ID = "developerId";

    public StartAppFactory(AdsContext adsContext) {
        super(adsContext);
    }

    /**
     * @param adNetworkId Id in config file
     * @return always REGULAR
     */
    @Override
    public AdNetworkType getAdNetworkTypeById(int adNetworkId) {
        return AdNetworkType.REGULAR;
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int index,
            AdFormat adFormat,
            BannerSize bannerSize
    ) {
        // The banner size is carried through to the loader, where it decides between an MREC and a
        // standard banner and sets the requested dimensions.
        return new StartAppBannerFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                index,
                adFormat,
                bannerSize
        );
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int index,
            AdFormat adFormat
    ) {
        return new StartAppInterstitialFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                index,
                adFormat
        );
    }

    /**
     * Rewarded ads share the interstitial factory.
     */
    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int index,
            AdFormat adFormat
    ) {
        // The adFormat passed here is what later makes the loader request REWARDED_VIDEO instead
        // of AUTOMATIC, so callers must pass the rewarded format for rewarded slots.
        return new StartAppInterstitialFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                index,
                adFormat
        );
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // Called by the base class to build the initialization object; the AdsContext it receives
        // supplies the GDPR and CCPA flags read during SDK setup.
        return new StartAppInitialization(getAdsContext());
    }
}
