/*
 * Builds StartApp loaders for interstitial and rewarded ads. The two differ only in the AdFormat
 * given to the constructor, which flows into each loader's AdInfo. The price loader skips any
 * price lookup and reports success at once with a new ad loader and the default price.
 * getAdNetworkAdLoader fills each loader from the initialization, log, config and index held by
 * BaseAdNetworkFormatFactory.
 */
package com.solrivia.ads.adnetwork.startapp.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class StartAppInterstitialFactory extends BaseAdNetworkFormatFactory {
    public StartAppInterstitialFactory(
            AdNetworkInitialization adNetworkInitialization,
            LogService logService,
            String logSessionId,
            AdNetworkConfig config,
            int adNetworkIndex,
            AdFormat adFormat
    ) {
        super(
                adNetworkInitialization,
                logService,
                logSessionId,
                config,
                adNetworkIndex,
                adFormat
        );
    }

    /**
     * Create Loader with default priced ad
     */
    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The zone argument and errorListener are unused; with a null successListener nothing is
        // reported.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(
                        getAdNetworkAdLoader(activity),
                        new AdInfo(getAdFormat(), getDefaultPrice())
                );
            }
        };
    }

    /**
     * Create default Loader
     */
    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // A new loader on every call; the format in its AdInfo later decides between
        // REWARDED_VIDEO and AUTOMATIC mode.
        return new StartAppInterstitialAdLoader(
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
