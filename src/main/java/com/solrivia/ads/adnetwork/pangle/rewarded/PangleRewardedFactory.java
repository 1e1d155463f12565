/*
 * Creates the Pangle rewarded loaders for one network config. The price loader fetches an ad to
 * learn its bid, and the ad loader fetches an ad at the default price. Both are built from the
 * initialization, logging context, config and config index stored in the base factory, along with
 * the caller's activity.
 */
package com.solrivia.ads.adnetwork.pangle.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class PangleRewardedFactory extends BaseAdNetworkFormatFactory {

    public PangleRewardedFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        return new PangleRewardedPriceLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdFormat());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Passing null for the ad makes the loader fetch one itself. The AdInfo uses the base
        // factory's default price because no bid was obtained.
        return new PangleRewardedAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()), null);
    }
}
