/*
 * Creates Fyber interstitial loaders for the mediation layer and supplies a price loader that
 * answers at once with the configured default price instead of asking the network. Both paths
 * build AdInfo from the factory's ad format and getDefaultPrice(), so the price reported at
 * pricing time matches the one carried by the loader.
 */
package com.solrivia.ads.adnetwork.fyber.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

/**
 * Fyber Interstitial Ad Creator
 * <p>
 * This ad creator is responsible to create Fyber interstitial ads.
 */

public class FyberInterstitialFactory extends BaseAdNetworkFormatFactory {

    public FyberInterstitialFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The callback fires synchronously with a freshly built loader each time; with a null
        // success listener the call does nothing and no error is emitted.
        return (adId, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call returns a new loader with its own AdInfo, so separate loads never share one
        // loader instance.
        return new FyberInterstitialAdLoader(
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
