/*
 * Creates Yandex rewarded loaders for the mediation layer. No price is requested from the network:
 * both loaders use the factory's default price. The price loader answers at once with a fresh ad
 * loader and an AdInfo at that default price.
 */
package com.solrivia.ads.adnetwork.yandex.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class YandexRewardedFactory extends BaseAdNetworkFormatFactory {

    public YandexRewardedFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call builds a new loader with a new AdInfo holding the factory's format and default
        // price.
        return new YandexRewardedAdLoader(this.getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), this.getDefaultPrice()));
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // placementId and errorListener are ignored, and a null successListener makes the call do
        // nothing.
        return (placementId, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(this.getAdNetworkAdLoader(activity), new AdInfo(this.getAdFormat(), this.getDefaultPrice()));
            }
        };
    }
}
