/*
 * Adapts a loaded InterstitialAdUnit to the mediation displayable contract. The constructor
 * registers this object as the unit's listener, which replaces any listener the loader set. From
 * then on, unit events map to emitDisplayed, emitClicked and emitClosed, while load and failure
 * events are ignored. show applies the config's end-card close delay, shows the unit and reports
 * success right away.
 */
package com.solrivia.ads.adnetwork.solrivia.interstitial;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.adnetwork.solrivia.SolriviaLoseNotifier;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.InterstitialAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;

public class SolriviaInterstitialDisplayable extends BaseAdNetworkDisplayable implements InterstitialAdUnitListener {
    private final InterstitialAdUnit interstitialAdUnit;
    public SolriviaInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, InterstitialAdUnit interstitialAdUnit) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.interstitialAdUnit = interstitialAdUnit;
        // From this point the loader's listener no longer receives the unit's events.
        this.interstitialAdUnit.setInterstitialAdUnitListener(this);
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // The close delay is read from the network config on each show call.
        interstitialAdUnit.setCloseVisibleDelay(getAdNetworkConfig().getEndCardCloseDelay());
        interstitialAdUnit.show();
        // Success is emitted as soon as show() has been called on the unit, with a null result and
        // without waiting for onAdDisplayed.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Readiness is just the unit's own loaded state.
        return interstitialAdUnit.isLoaded();
    }

    @Override
    public void destroy() {
        interstitialAdUnit.destroy();
    }

    @Override
    public void notifyLose() {
        SolriviaLoseNotifier.notifyLose(interstitialAdUnit.getBidResponse());
    }

    @Override
    public void onAdLoaded(InterstitialAdUnit interstitialAdUnit) {

    }

    @Override
    public void onAdDisplayed(InterstitialAdUnit interstitialAdUnit) {
        emitDisplayed();
    }

    @Override
    public void onAdFailed(InterstitialAdUnit interstitialAdUnit, AdException e) {

    }

    @Override
    public void onAdClicked(InterstitialAdUnit interstitialAdUnit) {
        emitClicked();
    }

    @Override
    public void onAdClosed(InterstitialAdUnit interstitialAdUnit) {
        emitClosed();
    }
}
