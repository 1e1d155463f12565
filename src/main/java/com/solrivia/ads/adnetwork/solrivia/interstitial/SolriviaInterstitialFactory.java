/*
 * Creates the two loaders for one interstitial network config. The price loader bids first and,
 * when a bid loads, yields an ad loader that already holds the loaded unit. The direct ad loader
 * loads its own unit instead. Both receive the factory's initialization, log service, session id,
 * config and index.
 */
package com.solrivia.ads.adnetwork.solrivia.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class SolriviaInterstitialFactory extends BaseAdNetworkFormatFactory {
    public SolriviaInterstitialFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // A new price loader is made on each call, tied to the given activity.
        return new SolriviaInterstitialPriceLoader(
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
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Passes a null unit so that loadAd takes the fresh-load path. The AdInfo carries the
        // factory's default price rather than a bid price.
        return new SolriviaInterstitialAdLoader(
            getAdNetworkInitialization(),
            activity,
            getLogService(),
            getLogSessionId(),
            getAdNetworkConfig(),
            getAdNetworkConfigIndex(),
            new AdInfo(
                getAdFormat(),
                getDefaultPrice()
            ),
            null
        );
    }
}
