// Stand-in for Vungle's RewardedAdListener: a rewarded ad's events, with the reward.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd ad);
}
