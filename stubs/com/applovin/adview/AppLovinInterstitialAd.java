// Stand-in for the AppLovin SDK's AppLovinInterstitialAd: its dialog shows the ad through standin.StandIn (display when shown, a click on its view, hidden when dismissed).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import standin.StandIn;

public class AppLovinInterstitialAd {
    /**
     * The sdk argument is ignored here, whereas the SDK's dialog works through the given instance.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdClickListener clickListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener l) {
                displayListener = l;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener l) {
                clickListener = l;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                StandIn.show(context, () -> {
                    if (displayListener != null) displayListener.adDisplayed(ad);
                }, () -> {
                    if (clickListener != null) clickListener.adClicked(ad);
                }, () -> {
                    if (displayListener != null) displayListener.adHidden(ad);
                });
            }
        };
    }
}
