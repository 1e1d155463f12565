// Stand-in for Yandex Mobile Ads' RewardedAd: shown as a dialog (shown and impression, click; on dismiss reward, dismissed).
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import standin.StandIn;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        RewardedAdEventListener events = listener;
        StandIn.show(activity, () -> {
            events.onAdShown();
            events.onAdImpression(null);
        }, events::onAdClicked, () -> {
            events.onRewarded(new Reward());
            events.onAdDismissed();
        });
    }
}
