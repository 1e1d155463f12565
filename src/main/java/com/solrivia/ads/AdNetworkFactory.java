/*
 * Defines one network's factory. getAdNetworkTypeById reports a network id's type, and AdMediation
 * sends type IAB to bidding and every other type to the waterfall. The factory also creates format
 * factories for banner, interstitial and rewarded ads. Each receives the log service, session id,
 * network config, a config index and the format, and the banner factory also receives a size.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public interface AdNetworkFactory {
    AdNetworkType getAdNetworkTypeById(int id);

    AdNetworkFormatFactory getAdNetworkBannerFactory(
            LogService logService,
            String sessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat banner,
            BannerSize bannerSize
    );

    AdNetworkFormatFactory getAdNetworkInterstitialFactory(
            LogService logService,
            String sessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat interstitial
    );

    AdNetworkFormatFactory getAdNetworkRewardedFactory(
            LogService logService,
            String sessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat rewarded
    );
}
