/*
 * Shows a preloaded AppLovin rewarded ad through the incentivized-interstitial object that loaded
 * it. It maps the SDK's callbacks onto the base-class events for displayed, closed, clicked and
 * reward completed. The reward is signalled from the video playback listener when the video was
 * fully watched, not from the reward listener. Readiness is delegated to the SDK object, so
 * isReady can become false after construction.
 */
package com.solrivia.ads.adnetwork.applovin.rewarded;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AppLovinRewardedDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Held weakly so a displayable waiting to be shown does not keep the activity alive.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * The same object that preloaded appLovinAd; both show and isReady go through it rather than
     * through a new instance.
     */
    private final AppLovinIncentivizedInterstitial incentivizedInterstitial;
    private final AppLovinAd appLovinAd;

    public AppLovinRewardedDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig,
                                       int adNetworkConfigIndex, AdFormat adFormat, Activity activity, AppLovinIncentivizedInterstitial incentivizedInterstitial, AppLovinAd appLovinAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);

        this.activityRef = new WeakReference<>(activity);
        this.incentivizedInterstitial = incentivizedInterstitial;
        this.appLovinAd = appLovinAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);

        Activity activity = activityRef.get();
        // If the activity is gone by the time show is called, the error listener is notified and
        // the ad is not shown.
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }

        // After the ad and activity, the arguments are, in order, the reward listener, the video
        // playback listener, the display listener and the click listener.
        incentivizedInterstitial.show(appLovinAd, activity, new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {

            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {

            }
        }, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                // The reward is emitted only when fullyWatched is true and percentViewed is not
                // consulted; a call with 99.5 and false gives no reward.
                if (fullyWatched) {
                    emitRewardCompleted();
                }
            }
        }, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Forwarded from the display listener, the third listener passed to show.
                emitDisplayed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                emitClosed();
            }
        }, (ad) -> emitClicked());

        // Success is reported with no payload right after the show call returns, without waiting
        // for any display callback.
        emitSuccess(successListener, null);
    }

    /**
     * Asks the SDK object whether the preloaded ad can still be displayed, so the answer can
     * change over the object's lifetime.
     */
    @Override
    public boolean isReady() {
        return incentivizedInterstitial.isAdReadyToDisplay();
    }
}
