/*
 * Supplies the rewarded-format ad loader to MintegralPriceLoader. The base class receives the
 * constructor values, and createAdNetworkAdLoader turns a bid token and an AdInfo into a
 * MintegralRewardedIABAdLoader.
 */
package com.solrivia.ads.adnetwork.mintegral.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.adnetwork.mintegral.MintegralPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class MintegralRewardedPriceLoader extends MintegralPriceLoader {
    public MintegralRewardedPriceLoader(
        @NonNull AdNetworkInitialization adNetworkInitialization,
        @NonNull Activity activity,
        @NonNull LogService logService,
        @NonNull String logSessionId,
        @NonNull AdNetworkConfig adNetworkConfig,
        int adNetworkConfigIndex,
        @NonNull AdFormat adFormat
    ) {
        super(
            adNetworkInitialization,
            activity,
            logService,
            logSessionId,
            adNetworkConfig,
            adNetworkConfigIndex,
            adFormat
        );
    }

    @NonNull
    @Override
    protected AdNetworkAdLoader createAdNetworkAdLoader(
        @NonNull AdNetworkInitialization adNetworkInitialization,
        @NonNull Activity activity,
        @NonNull AdNetworkConfig adNetworkConfig,
        @NonNull AdInfo adInfo,
        @NonNull String bidToken
    ) {
        // Initialization, logging values and the config index come from this price loader's own
        // getters. The config, AdInfo and bid token come from the arguments, so the price and
        // token chosen by the caller reach the bid load unchanged.
        return new MintegralRewardedIABAdLoader(
            getAdNetworkInitialization(),
            activity,
            getLogService(),
            getLogSessionId(),
            adNetworkConfig,
            getAdNetworkConfigIndex(),
            adInfo,
            bidToken
        );
    }
}
