/*
 * Creates the rewarded loaders for one network configuration and ad format. It passes the shared
 * initialization, logging and config context to each. The price loader makes a bid request first.
 * The ad loader built here has no pre-loaded unit, so it makes its own request when asked.
 */
package com.solrivia.ads.adnetwork.solrivia.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class SolriviaRewardedFactory extends BaseAdNetworkFormatFactory {
    public SolriviaRewardedFactory(
            AdNetworkInitialization adNetworkInitialization,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat
    ) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        return new SolriviaRewardedPriceLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                getAdFormat()
        );
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // There is no bid yet at this point, so the default price stands in for the AdInfo price.
        // The null unit makes the loader take its own request path.
        return new SolriviaRewardedAdLoader(
                getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()),
                null
        );
    }
}
