// Stand-in for the Google Mobile Ads SDK's InterstitialAd: a load (an error when the ad unit id is empty) and a show go through standin.StandIn (showed and impression when shown, a click on its view, dismissed when dismissed).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import standin.StandIn;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        StandIn.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()),
                message -> loadCallback.onAdFailedToLoad(new LoadAdError(message)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        callback = cb;
    }

    public void show(Activity activity) {
        StandIn.show(activity, () -> {
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }, () -> {
            if (callback != null) callback.onAdClicked();
        }, () -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
