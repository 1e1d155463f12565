/*
 * Shows an already loaded Fyber interstitial and turns the SDK's fullscreen events into the base
 * displayable's displayed, clicked and closed notifications. The loader builds it from the loaded
 * spot and the activity. show first resolves the activity, then attaches an events listener to the
 * spot's selected unit controller, starts the ad and reports success at once. Readiness is
 * delegated to the spot.
 */
package com.solrivia.ads.adnetwork.fyber.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.lang.ref.WeakReference;

/**
 * Fyber Interstitial Ad displayable
 * <p>
 * This ad displayable is responsible to show the Fyber interstitial ad when loaded.
 * Handles callback notifications from Fyber
 */

public class FyberInterstitialDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Weak, so holding a loaded ad does not stop the activity from being collected; show checks it
     * before each use.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * The spot created and loaded by FyberInterstitialAdLoader, carrying the fullscreen controller
     * that show relies on.
     */
    private final InneractiveAdSpot adSpot;

    public FyberInterstitialDisplayable(
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat,
            Activity activity,
            InneractiveAdSpot adSpot
    ) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        activityRef = new WeakReference<>(activity);
        this.adSpot = adSpot;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        // Runs before the activity check, so the base class sees every show attempt, including one
        // that ends with the "activity is null" error.
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        // The cast holds because the loader attached an InneractiveFullscreenUnitController to the
        // spot before requesting the ad.
        InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) adSpot.getSelectedUnitController();
        // Set before controller.show so that events raised while the ad is on screen are
        // forwarded: impression maps to displayed, click to clicked, dismissal to closed.
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                emitDisplayed();
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                emitClicked();
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                emitClosed();
            }
        });
        controller.show(activity);
        // Success is emitted right after show is called, not on impression; the displayed
        // notification arrives separately through onAdImpression.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Delegates to the SDK spot, so readiness reflects the spot's own state rather than
        // anything tracked in this class.
        return adSpot.isReady();
    }

}
