// Stand-in for the AppLovin SDK's AppLovinAdView: a plain View that loads through the SDK's ad service, reports display once attached to a window and a click when clicked.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
    private final AppLovinSdk sdk;
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
        this.sdk = sdk;
        this.size = size;
        setClickable(true);
    }

    public void setAdLoadListener(AppLovinAdLoadListener l) {
        loadListener = l;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener l) {
        displayListener = l;
    }

    public void setAdClickListener(AppLovinAdClickListener l) {
        clickListener = l;
    }

    public void loadNextAd() {
        sdk.getAdService().loadNextAd(size, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (loadListener != null) loadListener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) loadListener.failedToReceiveAd(errorCode);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Display fires only when the view is attached after an ad arrived, so a view already
        // attached when loadNextAd completes reports none; the SDK's view reports display when it
        // renders the ad.
        if (ad != null && displayListener != null) displayListener.adDisplayed(ad);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (ad != null && clickListener != null) clickListener.adClicked(ad);
        return handled;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        ad = null;
    }
}
