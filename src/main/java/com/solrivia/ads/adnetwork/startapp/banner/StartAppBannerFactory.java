/*
 * Builds StartApp banner loaders for the mediation layer. There is no price lookup: the price
 * loader reports success at once with a fresh banner loader and an AdInfo holding the ad format
 * and default price. getAdNetworkAdLoader fills each loader from the initialization, log, config,
 * index and banner size held by BaseBannerFactory.
 */
package com.solrivia.ads.adnetwork.startapp.banner;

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

public class StartAppBannerFactory extends BaseBannerFactory {

    public StartAppBannerFactory(
            AdNetworkInitialization adNetworkInitialization,
            LogService logService,
            String logSessionId,
            AdNetworkConfig config,
            int adNetworkIndex,
            AdFormat adFormat,
            BannerSize bannerSize
    ) {
        super(
                adNetworkInitialization,
                logService,
                logSessionId,
                config,
                adNetworkIndex,
                adFormat,
                bannerSize
        );
    }

    /**
     * Create Loader with default priced ad
     */
    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The zone argument and errorListener are ignored; with a null successListener the call
        // does nothing and nothing is reported.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                // This AdInfo and the one built inside the loader are separate objects made from
                // the same format and default price.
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
        // Each call returns a new loader, so every price check gets its own loader with its own
        // banner field.
        return new StartAppBannerLoader(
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
