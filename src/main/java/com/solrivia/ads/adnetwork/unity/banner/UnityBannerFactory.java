/*
 * Produces Unity banner loaders for one size and format. There is no real price step here: the
 * price loader immediately reports the configured default price together with a fresh
 * UnityBannerAdLoader. getAdNetworkAdLoader builds that loader from the factory's shared
 * initialization, config and banner size.
 */
package com.solrivia.ads.adnetwork.unity.banner;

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

public class UnityBannerFactory extends BaseBannerFactory {

    public UnityBannerFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // zone is ignored and errorListener is never called; with a null successListener the call
        // does nothing at all.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                // The AdInfo given to the listener and the one built inside the new loader are
                // separate objects carrying the same format and default price.
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(
                        getAdFormat(),
                        getDefaultPrice()
                ));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        return new UnityBannerAdLoader(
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
