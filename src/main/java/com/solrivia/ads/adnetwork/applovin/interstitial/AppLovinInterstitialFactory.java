/*
 * Supplies the mediation layer with AppLovin interstitial loaders. The price loader answers at
 * once with the configured default price and makes no network request. The ad loader then fetches
 * the actual interstitial. Every AdInfo it creates pairs this factory's ad format with
 * getDefaultPrice.
 */
package com.solrivia.ads.adnetwork.applovin.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class AppLovinInterstitialFactory extends BaseAdNetworkFormatFactory {

    public AppLovinInterstitialFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId,
                                       AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex,
                                       AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The lambda ignores the zone and never calls the error listener. With a null success
        // listener it does nothing at all.
        return (zone, successListener, errorListener) -> {

            if (successListener != null) {
                // A new ad loader is created for each price request and paired with its own AdInfo
                // carrying the default price.
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    /**
     * Each call returns a new loader bound to the given activity, with its own AdInfo.
     */
    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        return new AppLovinInterstitialAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(),
                getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()));
    }
}
