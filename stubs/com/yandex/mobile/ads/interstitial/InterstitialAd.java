// Stand-in for Yandex Mobile Ads' InterstitialAd: shown as a dialog (shown and impression, click, dismissed) to the listener set when show is called.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import standin.StandIn;

public class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener events = listener;
        StandIn.show(activity, () -> {
            events.onAdShown();
            events.onAdImpression(null);
        }, events::onAdClicked, events::onAdDismissed);
    }
}
