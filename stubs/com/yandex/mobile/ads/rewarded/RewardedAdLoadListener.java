// Stand-in for Yandex Mobile Ads' RewardedAdLoadListener: the answer to RewardedAdLoader.loadAd.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
