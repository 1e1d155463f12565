/*
 * Makes Yandex banner price loaders and ad loaders for one config entry and banner size.
 */
package com.solrivia.ads.adnetwork.yandex.banner;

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

public class YandexBannerFactory extends BaseBannerFactory {

    public YandexBannerFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigPosition, AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigPosition, adFormat, bannerSize);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // No price is fetched from the network. The loader reports the default price at once,
        // together with a fresh ad loader. It never calls errorListener, and it does nothing if
        // successListener is null.
        return (zone, successListener, errorListener) -> {
            if (successListener != null) {
                successListener.onSuccess(getAdNetworkAdLoader(activity), new AdInfo(getAdFormat(), getDefaultPrice()));
            }
        };
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Each call builds a new loader with its own AdInfo at the default price and the factory's
        // banner size.
        return new YandexBannerAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()), getBannerSize());
    }
}
