/*
 * Shows a loaded Bigo interstitial and turns its interaction callbacks into the base class's
 * display events. show checks that the activity still exists, installs the interaction listener,
 * shows the ad and then reports success right away. Later events such as impression, click, close
 * or error arrive through that listener. isReady and destroy pass straight through to the ad's
 * expiry flag and its destroy call.
 */
package com.solrivia.ads.adnetwork.bigo.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import java.lang.ref.WeakReference;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.InterstitialAd;

public class BigoInterstitialDisplayable extends BaseAdNetworkDisplayable {

    /**
     * A weak reference, so that a displayable waiting to be shown does not keep the activity
     * alive; it can be cleared by the time show runs.
     */
    private final WeakReference<Activity> activityRef;
    private final InterstitialAd interstitialAd;

    public BigoInterstitialDisplayable(LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat,
            Activity activity,
            InterstitialAd interstitialAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener,
            AdNetworkDisplayable.ErrorListener errorListener,
            DisplayListener displayListener) {
        // The base show runs before the activity check, so it still happens when show then fails
        // for a missing activity.
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        // The listener is installed before the ad is shown, so that callbacks fired during show
        // are not lost.
        interstitialAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdError(AdError adError) {
                emitDisplayFailed(adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                emitDisplayed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            // Opening produces no event; the display is reported at impression.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                emitClosed();
            }
        });
        interstitialAd.show(activity);
        // Success here only means show was called; a failure that comes afterwards reaches the
        // caller as a display-failed event through onAdError.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on expiry and does not check whether the ad was already shown or
        // destroyed.
        return !interstitialAd.isExpired();
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }
}
