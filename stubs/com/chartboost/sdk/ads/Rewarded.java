// Stand-in for the Chartboost SDK's Rewarded: an Interstitial stand-in that also reports the reward before the dismiss.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.RewardEvent;

public class Rewarded extends Interstitial {
    private final RewardedCallback callback;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        super(location, callback, mediation);
        this.callback = callback;
    }

    @Override
    void shown() {
        callback.onRewardEarned(new RewardEvent());
    }
}
