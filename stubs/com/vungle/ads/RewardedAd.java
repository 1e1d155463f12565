// Stand-in for Vungle's RewardedAd: see BaseAd; the reward comes on dismiss, before onAdEnd.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig config) {
        super(context, placementId);
    }

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void beforeEnd() {
        ((RewardedAdListener) listener).onAdRewarded(this);
    }
}
