/*
 * Shows a loaded Pangle interstitial and passes its lifecycle events to the mediation layer. show
 * first runs the base class show, then gets the activity held weakly since construction. It
 * attaches an interaction listener that maps the SDK's showed, clicked and dismissed events onto
 * emitDisplayed, emitClicked and emitClosed. Last, it asks the SDK to show the ad on that
 * activity.
 */
package com.solrivia.ads.adnetwork.pangle.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;

import java.lang.ref.WeakReference;

public class PangleInterstitialDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Held weakly so that a waiting ad does not keep a finished activity in memory. As a result,
     * it may already be cleared when show runs.
     */
    private final WeakReference<Activity> activityRef;
    private final PAGInterstitialAd interstitialAd;

    public PangleInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, Activity activity, PAGInterstitialAd interstitialAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        // When the activity is gone, the listener is not attached and the SDK show is never
        // called.
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        // The listener is attached before show is called, so events raised once showing starts
        // reach it.
        interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                emitDisplayed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onAdDismissed() {
                emitClosed();
            }
        });
        interstitialAd.show(activity);
        // Success is emitted as soon as show has been called, without waiting for onAdShowed. The
        // displayed event arrives later through the listener.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
