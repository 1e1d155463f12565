/*
 * Shows one loaded interstitial full screen and maps its full-screen callbacks to the base
 * displayable events. The activity is held weakly. show checks that the activity is still
 * available, installs the callback, asks the SDK to show the ad, and reports success right away.
 */
package com.solrivia.ads.adnetwork.google.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

public class GoogleInterstitialDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Held only weakly, so this object does not keep the activity reachable by itself.
     */
    private final WeakReference<Activity> activityRef;
    private final InterstitialAd interstitialAd;

    public GoogleInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, Activity activity, InterstitialAd interstitialAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener,
                     DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);

        Activity activity = activityRef.get();
        // If the activity has been collected, an error is reported and the ad is not shown.
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }

        // The callback is installed before show, so events fired as the ad opens are not missed.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                emitClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                emitDisplayFailed(adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                emitDisplayed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });

        interstitialAd.show(activity);
        // Success carries null because there is no view for the caller to attach; a failure to
        // show arrives later through onAdFailedToShowFullScreenContent, not here.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Always reports ready, without checking whether the activity is still available; show
        // performs that check.
        return true;
    }
}
