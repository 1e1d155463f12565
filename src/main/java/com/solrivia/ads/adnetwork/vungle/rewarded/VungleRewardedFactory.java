/*
 * Creates the two Vungle rewarded loaders for one network config entry: a price loader for the
 * bidding path and a direct ad loader otherwise. Both are built from the initialization, log
 * session, config, config index and format held by the base factory, so either path reports under
 * the same config entry. Each call returns a new loader for the given activity.
 */
package com.solrivia.ads.adnetwork.vungle.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class VungleRewardedFactory extends BaseAdNetworkFormatFactory {

    public VungleRewardedFactory(AdNetworkInitialization adNetworkInitialization,
                                 LogService logService,
                                 String logSessionId,
                                 AdNetworkConfig adNetworkConfig,
                                 int adNetworkConfigIndex,
                                 AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    /**
     * On the bidding path, the price loader builds its ad loader in getAdLoader, using the AdInfo
     * and winning bid's markup it supplies.
     */
    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        return new VungleRewardedPriceLoader(getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                getAdFormat());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // Non-bidding path: the AdInfo uses the factory's format and default price, and an empty
        // markup string stands in for a bid's markup.
        return new VungleRewardedAdLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()),
                "");
    }
}
