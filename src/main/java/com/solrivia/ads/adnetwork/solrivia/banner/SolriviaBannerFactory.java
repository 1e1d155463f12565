/*
 * Builds the two stages of a banner load for the network: a price loader that bids first, and an
 * ad loader that fetches directly. The direct ad loader is given a null view, so it requests its
 * own banner. Its AdInfo carries getDefaultPrice instead of a bid price.
 */
package com.solrivia.ads.adnetwork.solrivia.banner;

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

public class SolriviaBannerFactory extends BaseBannerFactory {

    public SolriviaBannerFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        // The price loader later creates its own SolriviaBannerAdLoader that carries the loaded
        // view, so no second request is made.
        return new SolriviaBannerPriceLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdFormat(), getBannerSize());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        return new SolriviaBannerAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()), getBannerSize(), null);
    }
}
