/*
 * Shows a loaded Pangle rewarded ad and passes its events to the mediation layer. show calls the
 * base class show, gets the weakly held activity, and registers an interaction listener. That
 * listener turns the SDK's showed, clicked, dismissed and reward-earned callbacks into
 * emitDisplayed, emitClicked, emitClosed and emitRewardCompleted. Only then does it call the SDK
 * show.
 */
package com.solrivia.ads.adnetwork.pangle.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;

import java.lang.ref.WeakReference;

public class PangleRewardedDisplayable extends BaseAdNetworkDisplayable {

    /**
     * A weak reference keeps a waiting ad from holding a destroyed activity in memory. It may
     * therefore return null at show time.
     */
    private final WeakReference<Activity> activityRef;
    private final PAGRewardedAd rewardedAd;

    public PangleRewardedDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, Activity activity, PAGRewardedAd rewardedAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        // Without an activity, no listener is registered and the SDK show is not called.
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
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

            @Override
            public void onUserEarnedReward(PAGRewardItem rewardItem) {
                emitRewardCompleted();
            }

            @Override
            public void onUserEarnedRewardFail(int errorCode, String errorMessage) {
            }
        });
        rewardedAd.show(activity);
        // Success is emitted as soon as the SDK show has been called. The displayed event comes
        // afterwards through onAdShowed.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
