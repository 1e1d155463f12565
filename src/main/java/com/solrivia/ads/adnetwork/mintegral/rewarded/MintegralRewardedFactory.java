/*
 * Creates the two kinds of loaders for the rewarded format, each bound to the Activity passed in
 * and to the factory's shared initialization, logging and config values. The price-loader path
 * leads to bid-token loads, while getAdNetworkAdLoader gives a direct, non-bidding loader.
 */
package com.solrivia.ads.adnetwork.mintegral.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class MintegralRewardedFactory extends BaseAdNetworkFormatFactory {
    public MintegralRewardedFactory(
        @NonNull AdNetworkInitialization adNetworkInitialization,
        @NonNull LogService logService,
        @NonNull String logSessionId,
        @NonNull AdNetworkConfig adNetworkConfig,
        int adNetworkConfigIndex,
        @NonNull AdFormat adFormat
    ) {
        super(
            adNetworkInitialization,
            logService,
            logSessionId,
            adNetworkConfig,
            adNetworkConfigIndex,
            adFormat
        );
    }

    @Override
    @NonNull
    public AdNetworkPriceLoader getAdNetworkPriceLoader(@NonNull Activity activity) {
        // A fresh price loader is built per call; its createAdNetworkAdLoader later builds the
        // bid-token variant of the ad loader.
        return new MintegralRewardedPriceLoader(
            getAdNetworkInitialization(),
            activity,
            getLogService(),
            getLogSessionId(),
            getAdNetworkConfig(),
            getAdNetworkConfigIndex(),
            getAdFormat()
        );
    }

    @Override
    @NonNull
    public AdNetworkAdLoader getAdNetworkAdLoader(@NonNull Activity activity) {
        // Direct loads carry an AdInfo priced at getDefaultPrice(), since no bid supplies a price
        // on this path.
        return new MintegralRewardedAdLoader(
            getAdNetworkInitialization(),
            activity,
            getLogService(),
            getLogSessionId(),
            getAdNetworkConfig(),
            getAdNetworkConfigIndex(),
            new AdInfo(getAdFormat(), getDefaultPrice())
        );
    }
}
