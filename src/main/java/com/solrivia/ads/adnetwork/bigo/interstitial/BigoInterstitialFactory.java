/*
 * Creates the Bigo interstitial loaders for one network config entry and ad format, giving each
 * the same initialization, log service, session id and config index. getAdNetworkPriceLoader
 * returns a loader that bids first and then carries the loaded ad forward. getAdNetworkAdLoader
 * returns a loader that holds no ad and loads one itself at the default price.
 */
package com.solrivia.ads.adnetwork.bigo.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class BigoInterstitialFactory extends BaseAdNetworkFormatFactory {

    public BigoInterstitialFactory(AdNetworkInitialization adNetworkInitialization,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig,
                adNetworkConfigIndex,
                adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        return new BigoInterstitialPriceLoader(getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                getAdFormat());
    }

    /**
     * Passing null as the ad makes BigoInterstitialAdLoader.loadAd send its own request. The
     * AdInfo carries getDefaultPrice() instead of a bid price, because no bid has been made on
     * this path.
     */
    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        return new BigoInterstitialAdLoader(getAdNetworkInitialization(),
                activity,
                getLogService(),
                getLogSessionId(),
                getAdNetworkConfig(),
                getAdNetworkConfigIndex(),
                new AdInfo(getAdFormat(), getDefaultPrice()),
                null);
    }


}
