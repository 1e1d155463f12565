/*
 * Gives the mediation layer Chartboost banner loaders for one configuration, format and size. No
 * price is fetched from the network: the price loader answers at once with a new ad loader and the
 * default price, and the ad loader carries an AdInfo built the same way.
 */
package com.solrivia.ads.adnetwork.chartboost.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class ChartboostBannerFactory extends BaseBannerFactory {

    public ChartboostBannerFactory(AdNetworkInitialization adNetworkInitialization,
                                   LogService logService,
                                   String logSessionId,
                                   AdNetworkConfig adNetworkConfig,
                                   int adNetworkConfigIndex,
                                   AdFormat adFormat,
                                   BannerSize bannerSize) {
        super(
                adNetworkInitialization,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat,
                bannerSize
        );
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The zone argument is not used and the error listener is never called; with a null
        // success listener the call does nothing. Each call builds a separate ad loader.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call builds a new loader and a new AdInfo holding the format and getDefaultPrice(),
        // and forwards the factory's banner size so the loader can choose MEDIUM or STANDARD.
        return new ChartboostBannerAdLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()),
                getBannerSize()
        );
    }
}
