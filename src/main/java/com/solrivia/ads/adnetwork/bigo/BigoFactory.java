/*
 * Plugs the Bigo ad network into the shared mediation framework: it maps network ids to a network
 * type, hands out factories for banner, interstitial and rewarded ads, and supplies the
 * initialization object. Each format factory receives the result of getInitialization(), with the
 * logging and config arguments passed through unchanged. The string constants are the credential
 * keys that the initialization and the loaders read from AdNetworkConfig.
 */
package com.solrivia.ads.adnetwork.bigo;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.bigo.banner.BigoBannerFactory;
import com.solrivia.ads.adnetwork.bigo.interstitial.BigoInterstitialFactory;
import com.solrivia.ads.adnetwork.bigo.rewarded.BigoRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class BigoFactory extends BaseAdNetworkFactory {

    /**
     * Two ids are registered for this network, and getAdNetworkTypeById tells them apart.
     */
    public static final int ID = 58;
    public static final int ID_IAB = 59;
    public static final String NAME = "BigoAds";
    public static final String NAME_IAB = "BigoAdsIAB";
    public static final String KEY = "BigoAds";

    /**
     * These are keys looked up in AdNetworkConfig.getCredentials(). AppId is read by
     * BigoInitialization and SlotId by every banner request.
     */
    public static final String APP_ID  = "AppId";
    public static final String SLOT_ID = "SlotId";

    public BigoFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int id) {
        // Only ID_IAB yields IAB. ID and any other id fall through to REGULAR, so an unknown id is
        // never rejected here.
        if(id == ID_IAB) {
            return AdNetworkType.IAB;
        }
        return AdNetworkType.REGULAR;
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(
            @NonNull LogService logService,
            @NonNull String logSessionId,
            @NonNull AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull AdFormat adFormat,
            @NonNull BannerSize bannerSize
    ) {
        // Unlike the interstitial and rewarded factories, the banner factory also gets the
        // requested BannerSize, which its loaders map to a Bigo ad size.
        return new BigoBannerFactory(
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
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(
            @NonNull LogService logService,
            @NonNull String logSessionId,
            @NonNull AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull AdFormat adFormat
    ) {
        return new BigoInterstitialFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(
            @NonNull LogService logService,
            @NonNull String logSessionId,
            @NonNull AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull AdFormat adFormat
    ) {
        return new BigoRewardedFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );
    }

    @NonNull
    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        return new BigoInitialization(getAdsContext());
    }

}
