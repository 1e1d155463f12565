// Stand-in for the AppLovin SDK's AppLovinInterstitialAdDialog: shows a loaded interstitial.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {
    void setAdDisplayListener(AppLovinAdDisplayListener l);

    void setAdClickListener(AppLovinAdClickListener l);

    void showAndRender(AppLovinAd ad);
}
