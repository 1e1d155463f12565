/*
 * Entry point for the Mintegral network: it creates the network's initialization object and hands
 * out banner, interstitial and rewarded format factories. Each format factory method builds a new
 * format factory from the caller's log settings and config entry plus whatever getInitialization()
 * returns. The public constants name the network, its two ids and the credential keys that
 * MintegralInitialization and MintegralPriceLoader read from AdNetworkConfig.
 */
package com.solrivia.ads.adnetwork.mintegral;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.mintegral.banner.MintegralBannerFactory;
import com.solrivia.ads.adnetwork.mintegral.interstitial.MintegralInterstitialFactory;
import com.solrivia.ads.adnetwork.mintegral.rewarded.MintegralRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class MintegralFactory extends BaseAdNetworkFactory {

    /**
     * getAdNetworkTypeById uses ID_IAB to tell the IAB variant apart from ID.
     */
    public static final int ID = 56;
    public static final int ID_IAB = 54;
    public static final String KEY = "Mintegral";
    public static final String NAME = "Mintegral";
    public static final String NAME_IAB = "MintegralIAB";
    /**
     * Credential keys: APP_ID and APP_KEY are read during SDK initialization, and PLACEMENT_ID and
     * AD_UNIT_ID when a bid is requested.
     */
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";
    public static final String AD_UNIT_ID = "adUnitId";
    public static final String PLACEMENT_ID = "placementId";

    public MintegralFactory(@NonNull AdsContext adsContext) {
        super(adsContext);
    }

    @NonNull
    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // Gives the initialization the same AdsContext, from which it reads the GDPR consent flag
        // at init time.
        return new MintegralInitialization(getAdsContext());
    }

    @NonNull
    @Override
    public AdNetworkType getAdNetworkTypeById(int adNetworkId) {
        // Only ID_IAB maps to IAB; ID and any other value, known or not, map to REGULAR. For
        // example, 54 gives IAB and 56 gives REGULAR.
        return adNetworkId == ID_IAB ? AdNetworkType.IAB : AdNetworkType.REGULAR;
    }

    @Nullable
    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(@Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdFormat adFormat, @Nullable BannerSize size) {
        // size is passed through even when null, and this method never returns null.
        return new MintegralBannerFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat,
                size
        );
    }

    @Nullable
    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(@Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdFormat adFormat) {
        return new MintegralInterstitialFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );
    }

    @Nullable
    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(@Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdFormat adFormat) {
        return new MintegralRewardedFactory(
                getInitialization(),
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );
    }
}
