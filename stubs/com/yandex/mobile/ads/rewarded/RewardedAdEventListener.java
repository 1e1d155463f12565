// Stand-in for Yandex Mobile Ads' RewardedAdEventListener: a shown rewarded ad's events.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface RewardedAdEventListener {
    void onAdImpression(ImpressionData data);

    void onAdShown();

    void onAdFailedToShow(AdError error);

    void onAdDismissed();

    void onAdClicked();

    void onRewarded(Reward reward);
}
