// Stand-in for the Chartboost SDK's RewardedCallback: what a rewarded ad reports, with the reward.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.RewardEvent;

public interface RewardedCallback extends InterstitialCallback {
    void onRewardEarned(RewardEvent rewardEvent);
}
