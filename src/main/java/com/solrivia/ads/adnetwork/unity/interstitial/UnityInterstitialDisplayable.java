/*
 * Shows a loaded Unity full-screen ad and translates the SDK's show callbacks into display, click,
 * reward and close events. The activity is held weakly and fetched at show time; if it is gone,
 * show fails at once with an error. Otherwise success is emitted as soon as UnityAds.show has been
 * called. Later outcomes, including a failed display, therefore arrive only through the display
 * events.
 */
package com.solrivia.ads.adnetwork.unity.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.adnetwork.unity.UnityFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.lang.ref.WeakReference;

public class UnityInterstitialDisplayable extends BaseAdNetworkDisplayable {

    /**
     * A WeakReference does not keep the activity alive, so holding a displayable does not pin a
     * finished activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    public UnityInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, Activity activity) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        if (activity != null) {
            UnityAds.show(
                    activity,
                    getAdNetworkConfig().getCredentials().get(UnityFactory.ZONE_ID),
                    new UnityAdsShowOptions(),
                    new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            emitDisplayFailed(message);
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            emitDisplayed();
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            emitClicked();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            // Only the COMPLETED state grants the reward; a SKIPPED ad, for
                            // example, goes straight to emitClosed.
                            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                                emitRewardCompleted();
                            }
                            // Close is emitted for every completion state, after any reward.
                            emitClosed();
                        }
                    }
            );
            // Success here means the show was requested, not that it started; a show failure can
            // still reach emitDisplayFailed afterwards.
            emitSuccess(successListener, null);
        } else {
            emitError(errorListener, "Activity is null");
        }
    }

    @Override
    public boolean isReady() {
        // Always true, because a displayable is created only after onUnityAdsAdLoaded.
        return true;
    }
}
