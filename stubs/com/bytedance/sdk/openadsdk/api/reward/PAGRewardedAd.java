// Stand-in for Pangle's PAGRewardedAd: shown as a dialog (shown, clicked; on dismiss reward, dismissed); it names no price.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener listener;

    /** Answers later: an error for an empty slot id, else a rewarded ad. */
    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        StandIn.load(slotId, () -> listener.onAdLoaded(new PAGRewardedAd()), message -> listener.onError(1, message));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StandIn.show(activity, listener::onAdShowed, listener::onAdClicked, () -> {
            listener.onUserEarnedReward(new PAGRewardItem());
            listener.onAdDismissed();
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
