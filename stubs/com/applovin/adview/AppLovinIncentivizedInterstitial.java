// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: preloads through the SDK's ad service; a show goes through standin.StandIn: display and playback start when shown, a click on its view, and on dismiss the full playback, the reward and hidden.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

import standin.StandIn;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd preloaded;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(AppLovinAdLoadListener l) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                preloaded = ad;
                l.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                l.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return preloaded != null;
    }

    public void show(AppLovinAd ad, Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        preloaded = null;
        StandIn.show(context, () -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
        }, () -> clickListener.adClicked(ad), () -> {
            // Dismissing always reports 100 percent watched and a verified reward with an empty
            // response. The over-quota, rejected and failed-validation outcomes never come, unlike
            // the SDK, which gets the reward outcome from server validation.
            playbackListener.videoPlaybackEnded(ad, 100.0, true);
            rewardListener.userRewardVerified(ad, Collections.emptyMap());
            displayListener.adHidden(ad);
        });
    }
}
