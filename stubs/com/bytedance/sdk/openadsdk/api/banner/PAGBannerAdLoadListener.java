// Stand-in for Pangle's PAGBannerAdLoadListener: the answer to PAGBannerAd.loadAd.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGBannerAd ad);
}
