/*
 * Builds Mintegral banner loaders for one network config entry and one banner size.
 * getAdNetworkPriceLoader starts the bidding path: its price loader asks for a bid and, on
 * success, yields a bid-token ad loader. getAdNetworkAdLoader starts the direct path, with an
 * AdInfo priced at the factory's default price. Each call returns a new loader bound to the given
 * activity.
 */
package com.solrivia.ads.adnetwork.mintegral.banner;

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

public class MintegralBannerFactory extends BaseBannerFactory {
    public MintegralBannerFactory(@NonNull AdNetworkInitialization adNetworkInitialization,
                                  @NonNull LogService logger,
                                  @NonNull String logSessionId,
                                  @NonNull AdNetworkConfig adNetworkConfig,
                                  int adNetworkConfigIndex,
                                  @NonNull AdFormat adFormat,
                                  BannerSize bannerSize) {
        super(adNetworkInitialization, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(@NonNull Activity activity) {
        // Bidding path. The price loader requests a bid for this size, and on success it produces
        // a MintegralBannerIABAdLoader priced from the bid response.
        return new MintegralBannerPriceLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(),
                getAdNetworkConfigIndex(), getAdFormat(), getBannerSize());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(@NonNull Activity activity) {
        // Direct path. No bid is requested, so the AdInfo carries getDefaultPrice() instead of a
        // network price.
        return new MintegralBannerAdLoader(getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()),
                getBannerSize());
    }
}
