/*
 * Wraps a cached Chartboost Interstitial for the framework's show and readiness checks. The
 * loader's callback drives its displayed, failed, clicked and closed events through the inherited
 * emit methods.
 */
package com.solrivia.ads.adnetwork.chartboost.interstitial;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.chartboost.sdk.ads.Interstitial;

public class ChartboostInterstitialDisplayable extends BaseAdNetworkDisplayable {

    private final Interstitial interstitial;

    public ChartboostInterstitialDisplayable(LogService logService,
                                             String logSessionId,
                                             AdNetworkConfig adNetworkConfig,
                                             int adNetworkConfigIndex,
                                             AdFormat adFormat,
                                             Interstitial interstitial) {
        super(
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );

        this.interstitial = interstitial;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(
                successListener,
                errorListener,
                displayListener
        );

        // Success follows the show request at once, with null as its result where the banner
        // passes its view; whether the ad actually appeared comes later through the loader's
        // onAdShown.
        interstitial.show();
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Readiness is read from the SDK's cache state on each call rather than stored.
        return interstitial.isCached();
    }
}
