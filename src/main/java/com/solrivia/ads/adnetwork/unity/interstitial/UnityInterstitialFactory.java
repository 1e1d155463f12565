/*
 * Produces Unity full-screen ad loaders. UnityFactory uses it for both interstitial and rewarded
 * formats, which are kept apart only by the AdFormat it stores. Like the banner factory, it skips
 * any real price lookup: the price loader reports the default price right away with a fresh
 * UnityInterstitialAdLoader.
 */
package com.solrivia.ads.adnetwork.unity.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class UnityInterstitialFactory extends BaseAdNetworkFormatFactory {

    public UnityInterstitialFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // zone is not used and errorListener is never called; a null successListener makes the
        // call a no-op.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(
                        getAdFormat(),
                        getDefaultPrice()
                ));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call builds a new loader with its own AdInfo at the default price, while the
        // initialization and config objects are shared across loaders.
        return new UnityInterstitialAdLoader(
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
