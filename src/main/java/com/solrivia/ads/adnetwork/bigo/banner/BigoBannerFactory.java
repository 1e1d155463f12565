/*
 * Creates the two loaders the Bigo banner flow uses, and both share this factory's initialization,
 * config, format and banner size.
 */
package com.solrivia.ads.adnetwork.bigo.banner;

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

public class BigoBannerFactory extends BaseBannerFactory {

    public BigoBannerFactory(
            @NonNull final AdNetworkInitialization adNetworkInitialization,
            @NonNull final LogService logService,
            @NonNull final String logSessionId,
            @NonNull final AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull final AdFormat adFormat,
            @NonNull final BannerSize bannerSize
    ) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(final Activity activity) {
        // The price loader requests an ad to learn its bid. On success it hands back a
        // BigoBannerAdLoader that already holds that ad.
        return new BigoBannerPriceLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdFormat(), getBannerSize());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(final Activity activity) {
        // Passing a null ad makes the loader request its own banner. Since no bid is known, the
        // AdInfo carries getDefaultPrice() instead, so with a default price of 0.5 the delivered
        // result reports 0.5.
        return new BigoBannerAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()), getBannerSize(), null);
    }

}
