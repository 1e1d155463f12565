/*
 * Supplies the two banner loaders the mediation flow asks for, both built from the settings this
 * factory stores. The price loader fetches a banner to read its price, while the ad loader built
 * here always starts a fresh request at the config's default price.
 */
package com.solrivia.ads.adnetwork.pangle.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class PangleBannerFactory extends BaseBannerFactory {
    public PangleBannerFactory(@NonNull AdNetworkInitialization adNetworkInitialization,
                               @NonNull LogService logService,
                               @NonNull String logSessionId,
                               @NonNull AdNetworkConfig adNetworkConfig,
                               int adNetworkConfigIndex,
                               @NonNull AdFormat adFormat,
                               @NonNull BannerSize bannerSize) {
        super(adNetworkInitialization,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat,
                bannerSize);
    }

    /**
     * The activity is passed through, so the price loader can later hand it to the
     * PangleBannerAdLoader it builds once a banner has loaded.
     */
    @NonNull
    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(@NonNull Activity activity) {
        return new PangleBannerPriceLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                getAdFormat(),
                getBannerSize());
    }

    /**
     * There is no preloaded banner (null last argument) and the price is getDefaultPrice().
     * PangleBannerAdLoader.loadAd therefore issues its own SDK request, and the AdInfo carries the
     * default price instead of a bid.
     */
    @NonNull
    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(@NonNull Activity activity) {
        return new PangleBannerAdLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()),
                getBannerSize(),
                null);
    }
}
