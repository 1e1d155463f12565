/*
 * Creates Chartboost rewarded ad loaders for the mediation layer, and prices them with the
 * factory's default price instead of fetching a bid.
 */
package com.solrivia.ads.adnetwork.chartboost.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class ChartboostRewardedFactory extends BaseAdNetworkFormatFactory {

    public ChartboostRewardedFactory(AdNetworkInitialization initialization, LogService logService, String logSessionId,
                                     AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(initialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The price loader never contacts the network. If a success listener is given, it
        // immediately hands back a new ad loader and an AdInfo with the default price. The error
        // listener is never called, and a null success listener makes the call do nothing.
        return (adUnitId, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call builds a fresh loader with its own AdInfo carrying the default price.
        return new ChartboostRewardedAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(),
                getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()));
    }
}
