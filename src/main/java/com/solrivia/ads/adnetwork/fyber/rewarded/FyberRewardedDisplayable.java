/*
 * Shows a loaded Fyber rewarded ad and maps the SDK's fullscreen events and reward callback onto
 * the base displayable's notifications. show resolves the activity, attaches the events and
 * rewarded listeners to the spot's selected unit controller, starts the ad and reports success
 * right away. isReady and destroy both delegate to the same spot received from the loader.
 */
package com.solrivia.ads.adnetwork.fyber.rewarded;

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
 * Fyber Rewarded Ad displayable
 * <p>
 * This ad displayable is responsible to show the Fyber rewarded ad when loaded.
 * Handles callback notifications from Fyber
 */

public class FyberRewardedDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Weak so a loaded but unshown ad does not keep the activity alive; show checks it before use.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * The spot loaded by FyberRewardedAdLoader; it holds the fullscreen controller used in show
     * and is released by destroy.
     */
    private final InneractiveAdSpot adSpot;

    public FyberRewardedDisplayable(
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
        // Called before the activity check, so the base class is told of every show attempt, even
        // one that fails with "activity is null".
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        // Safe to cast because the loader attached an InneractiveFullscreenUnitController before
        // requesting the ad.
        InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) adSpot.getSelectedUnitController();
        // Attached before controller.show so events during display are forwarded: impression
        // becomes displayed, click becomes clicked, dismissal becomes closed.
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
        // Reward completion comes through a separate rewarded listener, also set before show, and
        // is forwarded as emitRewardCompleted.
        controller.setRewardedListener(inneractiveAdSpot -> emitRewardCompleted());
        controller.show(activity);
        // Success is reported as soon as show is called; the impression and the reward arrive
        // later through their own callbacks.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Readiness is read straight from the SDK spot.
        return adSpot.isReady();
    }

    @Override
    public void destroy() {
        // Releases the spot handed over by the loader, the same spot that isReady and show go
        // through.
        adSpot.destroy();
    }
}
