/*
 * Builds the two stages of the Pangle interstitial flow for one network config. The price loader
 * fetches an ad to learn its price, and the ad loader fetches an ad without a known bid. Both get
 * the same initialization, logging context, config and config index held by the base factory, plus
 * the activity the caller passes in.
 */
package com.solrivia.ads.adnetwork.pangle.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class PangleInterstitialFactory extends BaseAdNetworkFormatFactory {

    public PangleInterstitialFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
        return new PangleInterstitialPriceLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdFormat());
    }

    @Override
    public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
        // The null ad makes the loader request its own ad. Because no bid price is known on this
        // path, the AdInfo uses the base factory's default price.
        return new PangleInterstitialAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), new AdInfo(getAdFormat(), getDefaultPrice()), null);
    }
}
