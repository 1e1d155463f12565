/*
 * Builds interstitial loaders for one Google config. The price loader skips any price request: it
 * answers at once with a fresh ad loader and an AdInfo at the default price. This mirrors the
 * banner factory, minus the banner size.
 */
package com.solrivia.ads.adnetwork.google.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class GoogleInterstitialFactory extends BaseAdNetworkFormatFactory {

    public GoogleInterstitialFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // zone and errorListener are unused; when successListener is null, the call does nothing.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call returns a new loader with its own AdInfo at the default price, bound to the
        // given activity.
        return new GoogleInterstitialAdLoader(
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
