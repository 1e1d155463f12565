/*
 * Entry point for the Fyber network. It hands out one format factory per ad format (banner,
 * interstitial and rewarded), passing each the object returned by getInitialization, and it
 * supplies the FyberInitialization that the base class obtains through
 * createAdNetworkInitialization. The constants name the network and the credential keys that the
 * Fyber classes read from the config.
 */
package com.solrivia.ads.adnetwork.fyber;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.fyber.banner.FyberBannerFactory;
import com.solrivia.ads.adnetwork.fyber.interstitial.FyberInterstitialFactory;
import com.solrivia.ads.adnetwork.fyber.rewarded.FyberRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class FyberFactory extends BaseAdNetworkFactory {
    public static final int ID = 47;
    public static final String KEY = "Fyber";
    public static final String NAME = "Fyber";
    /**
     * Keys into the config's credentials map: FyberInitialization reads AppId to start the SDK,
     * and the banner loader reads PlacementId to build each ad request.
     */
    public static final String APP_ID = "AppId";
    public static final String PLACEMENT_ID = "PlacementId";

    public FyberFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int id) {
        // Returns REGULAR for any id; the argument is not consulted.
        return AdNetworkType.REGULAR;
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        // Only the banner factory receives the requested banner size.
        return new FyberBannerFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new FyberInterstitialFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        return new FyberRewardedFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        return new FyberInitialization(getAdsContext());
    }
}
