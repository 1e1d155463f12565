// Stand-in for Yandex Mobile Ads' InterstitialAdLoader: answers a load later with an interstitial, or an error for an empty ad unit id.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.StandIn;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        StandIn.load(configuration.getAdUnitId(), () -> listener.onAdLoaded(new InterstitialAd()),
                message -> listener.onAdFailedToLoad(new AdRequestError(message)));
    }
}
