// Stand-in for Yandex Mobile Ads' BannerAdEventListener: a banner's load answer and events.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClicked();

    void onImpression(ImpressionData data);

    void onLeftApplication();

    void onReturnedToApplication();
}
