// Stand-in for the (shaded) Prebid Mobile SDK's RewardedAdUnit: see FullscreenAdUnit; the reward comes on dismiss, before the close.
package com.solrivia.org.prebid.mobile.api.rendering;

import android.content.Context;

import com.solrivia.org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener;

public class RewardedAdUnit extends FullscreenAdUnit<RewardedAdUnit> {
    public RewardedAdUnit(Context context, String configId) {
        super(context, configId);
    }

    public void setRewardedAdUnitListener(RewardedAdUnitListener listener) {
        this.listener = listener;
    }

    @Override
    void beforeClose() {
        ((RewardedAdUnitListener) listener).onUserEarnedReward(this);
    }
}
