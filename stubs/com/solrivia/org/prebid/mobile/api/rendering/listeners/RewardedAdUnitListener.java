// Stand-in for the (shaded) Prebid Mobile SDK's RewardedAdUnitListener: a rewarded ad's load answer and events (see AdUnitListener), with the reward.
package com.solrivia.org.prebid.mobile.api.rendering.listeners;

import com.solrivia.org.prebid.mobile.api.rendering.RewardedAdUnit;

public interface RewardedAdUnitListener extends AdUnitListener<RewardedAdUnit> {
    void onUserEarnedReward(RewardedAdUnit adUnit);
}
