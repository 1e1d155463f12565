/*
 * Builds Mintegral interstitial loaders for one network config entry. getAdNetworkPriceLoader
 * starts the bidding path, whose price loader yields a bid-token loader. getAdNetworkAdLoader
 * starts the direct path, priced at the factory's default price. Unlike the banner factory, it has
 * no size, so credentials are not split by size.
 */
package com.solrivia.ads.adnetwork.mintegral.interstitial;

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

public class MintegralInterstitialFactory extends BaseAdNetworkFormatFactory {
    public MintegralInterstitialFactory(@NonNull AdNetworkInitialization adNetworkInitialization,
                                        @NonNull LogService logger,
                                        @NonNull String logSessionId,
                                        @NonNull AdNetworkConfig adNetworkConfig,
                                        int adNetworkConfigIndex,
                                        @NonNull AdFormat adFormat) {
        super(adNetworkInitialization, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(@NonNull Activity activity) {
        // Bidding path. MintegralInterstitialPriceLoader builds a MintegralInterstitialIABAdLoader
        // through its createAdNetworkAdLoader override.
        return new MintegralInterstitialPriceLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(),
                getAdNetworkConfigIndex(), getAdFormat());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(@NonNull Activity activity) {
        // Direct path, priced with getDefaultPrice() because no bid is made.
        return new MintegralInterstitialAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(),
                getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()));
    }
}
