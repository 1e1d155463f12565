/*
 * Creates the AppLovin banner loaders for Solrivia mediation. Its price loader skips any price
 * request. It gives its success listener a new loader and an AdInfo built from the format and
 * default price. getAdNetworkAdLoader builds an AppLovinBannerAdLoader with this factory's
 * initialization, config and banner size.
 */
package com.solrivia.ads.adnetwork.applovin.banner;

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

public class AppLovinBannerFactory extends BaseBannerFactory {
    public AppLovinBannerFactory(AdNetworkInitialization adNetworkInitialization, LogService logService,
                                 String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex,
                                 AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The price step resolves immediately with a new loader and the default price. The zone
        // and error listener are not used, and a null success listener makes the call do
        // nothing.
        return (zone, priceSuccessListener, errorListener) -> {
            if (priceSuccessListener != null) {
                // Each price call creates a new loader through getAdNetworkAdLoader. That loader
                // carries its own AdInfo with the same default price as the one reported here.
                priceSuccessListener.onSuccess(getAdNetworkAdLoader(activity),
                        new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call returns a new loader. The AdInfo is built from the format and default price.
        return new AppLovinBannerAdLoader(getAdNetworkInitialization(), activity, getLogService(),
                getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()), getBannerSize());
    }
}
