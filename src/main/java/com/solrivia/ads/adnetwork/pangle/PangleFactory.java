/*
 * Registers the Pangle ad network with the mediation layer and hands out a format factory for
 * banners, interstitials and rewarded ads. Each format factory receives the network initialization
 * from getInitialization() together with the caller's log service, session id, config, config
 * index and format. The constants below name the network, pick out the IAB variant by id, and give
 * the credential keys that the initialization and banner loaders read from AdNetworkConfig.
 */
package com.solrivia.ads.adnetwork.pangle;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.pangle.banner.PangleBannerFactory;
import com.solrivia.ads.adnetwork.pangle.interstitial.PangleInterstitialFactory;
import com.solrivia.ads.adnetwork.pangle.rewarded.PangleRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class PangleFactory extends BaseAdNetworkFactory {

    public static final String KEY = "Pangle";
    public static final String NAME = "Pangle";
    public static final int ID = 42;

    /**
     * Built from NAME, so it reads "PangleIAB"; changing NAME changes this name as well.
     */
    public static final String NAME_IAB = NAME + "IAB";
    /**
     * getAdNetworkTypeById treats only this id as AdNetworkType.IAB.
     */
    public static final int ID_IAB = 53;

    /**
     * APP_ID and SLOT_ID are keys into AdNetworkConfig.getCredentials(). PangleInitialization
     * reads APP_ID for the SDK app id, and the banner loaders read SLOT_ID for the ad slot.
     */
    public static final String APP_ID = "App ID";
    public static final String SLOT_ID = "Slot ID";

    public PangleFactory(@NonNull AdsContext adsContext) {
        super(adsContext);
    }

    @NonNull
    @Override
    public AdNetworkType getAdNetworkTypeById(int adNetworkId) {
        // Only ID_IAB (53) maps to IAB. ID (42) and any unknown id fall through to REGULAR.
        if (adNetworkId == ID_IAB) {
            return AdNetworkType.IAB;
        }
        return AdNetworkType.REGULAR;
    }

    @NonNull
    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(@NonNull LogService logService,
                                                            @NonNull String logSessionId,
                                                            @NonNull AdNetworkConfig adNetworkConfig,
                                                            int adNetworkConfigIndex,
                                                            @NonNull AdFormat adFormat,
                                                            @NonNull BannerSize bannerSize) {
        // The banner factory also takes bannerSize, which PangleBannerPriceLoader.getPangleSize
        // later reduces to one of two SDK sizes.
        return new PangleBannerFactory(
                getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @NonNull
    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(@NonNull LogService logService,
                                                                  @NonNull String logSessionId,
                                                                  @NonNull AdNetworkConfig adNetworkConfig,
                                                                  int adNetworkConfigIndex,
                                                                  @NonNull AdFormat adFormat) {
        return new PangleInterstitialFactory(
                getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @NonNull
    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(@NonNull LogService logService,
                                                              @NonNull String logSessionId,
                                                              @NonNull AdNetworkConfig adNetworkConfig,
                                                              int adNetworkConfigIndex,
                                                              @NonNull AdFormat adFormat) {
        return new PangleRewardedFactory(
                getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @NonNull
    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // Builds the initialization from the same AdsContext this factory was built with, so the
        // consent flags read during SDK init come from that context.
        return new PangleInitialization(getAdsContext());
    }
}
