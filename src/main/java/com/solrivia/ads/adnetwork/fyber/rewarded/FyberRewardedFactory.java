/*
 * Creates Fyber rewarded loaders for the mediation layer and offers a price loader that replies
 * immediately with the configured default price instead of querying the network. Both paths build
 * AdInfo from this factory's ad format and getDefaultPrice(), so the priced value and the loader's
 * value agree.
 */
package com.solrivia.ads.adnetwork.fyber.rewarded;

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
 * Fyber Rewarded Ad Creator
 * <p>
 * This ad creator is responsible to create Fyber rewarded ads.
 */

public class FyberRewardedFactory extends BaseAdNetworkFormatFactory {

    public FyberRewardedFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // Answers synchronously with a new loader on each call; if the success listener is null,
        // nothing happens and no error is raised.
        return (adId, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Every call builds a separate loader with its own AdInfo, so loads never share a loader
        // instance.
        return new FyberRewardedAdLoader(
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
