// Stand-in for the AppLovin SDK's AppLovinInterstitialAd: its dialog opens no screen and reports display, then hidden, on the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener l) {
                displayListener = l;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener l) {
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (displayListener == null) return;
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                });
            }
        };
    }
}
