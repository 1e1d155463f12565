/*
 * Builds Google rewarded loaders for one mediation config entry. No price is fetched from the
 * network: the price loader at once reports a new GoogleRewardedAdLoader priced at
 * getDefaultPrice(). The ad loader carries the same format and default price in its AdInfo.
 */
package com.solrivia.ads.adnetwork.google.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class GoogleRewardedFactory extends BaseAdNetworkFormatFactory {

    public GoogleRewardedFactory(@NonNull AdNetworkInitialization adNetworkInitialization, @Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @NonNull
    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(@NonNull Activity activity) {
        // zone is ignored and errorListener is never called; with a null successListener the call
        // does nothing at all.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(
                        getAdNetworkAdLoader(activity),
                        new AdInfo(
                                getAdFormat(),
                                getDefaultPrice()
                        )
                );
            }
        };
    }

    @NonNull
    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(@NonNull Activity activity) {
        // The AdInfo is built fresh with the default price, matching what the price loader
        // reports.
        return new GoogleRewardedAdLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(
                        getAdFormat(),
                        getDefaultPrice()
                )
        );
    }
}
