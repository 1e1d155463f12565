// Stand-in for Pangle's PAGInterstitialAd: shown as a dialog (shown, clicked, dismissed); it names no price.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;

    /** Answers later: an error for an empty slot id, else an interstitial. */
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        StandIn.load(slotId, () -> listener.onAdLoaded(new PAGInterstitialAd()), message -> listener.onError(1, message));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StandIn.show(activity, listener::onAdShowed, listener::onAdClicked, listener::onAdDismissed);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
