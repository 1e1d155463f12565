// Stand-in for Yandex Mobile Ads' RewardedAdLoader: answers a load later with a rewarded ad, or an error for an empty ad unit id.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.StandIn;

public class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        StandIn.load(configuration.getAdUnitId(), () -> listener.onAdLoaded(new RewardedAd()),
                message -> listener.onAdFailedToLoad(new AdRequestError(message)));
    }
}
