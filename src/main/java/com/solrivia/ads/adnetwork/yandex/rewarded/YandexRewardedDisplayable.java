/*
 * Shows one loaded Yandex rewarded ad and relays its lifecycle to the base displayable. The
 * activity is held through a weak reference, so show() fails with an error if it has been
 * collected. show() attaches an event listener that maps SDK callbacks onto emitDisplayed,
 * emitDisplayFailed, emitClosed, emitClicked and emitRewardCompleted. destroy() detaches that
 * listener.
 */
package com.solrivia.ads.adnetwork.yandex.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.lang.ref.WeakReference;

public class YandexRewardedDisplayable extends BaseAdNetworkDisplayable {

    private final WeakReference<Activity> activityRef;
    private final RewardedAd rewardedAd;

    public YandexRewardedDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, Activity activity, RewardedAd rewardedAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        // Runs before the activity check, so the base show is reached even when this call ends
        // early with an error.
        super.show(successListener, errorListener, displayListener);

        final Activity activity = this.activityRef.get();
        if (activity == null) {
            this.emitError(errorListener, "activity is null");
            return;
        }

        // The listener is attached here and not in the constructor, so SDK events are relayed only
        // after show has been called.
        rewardedAd.setAdEventListener(new RewardedAdEventListener() {

            @Override
            public void onAdImpression(ImpressionData impressionData) {

            }

            @Override
            public void onAdShown() {
                emitDisplayed();
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                emitDisplayFailed(adError.getDescription());
            }

            @Override
            public void onAdDismissed() {
                emitClosed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onRewarded(Reward reward) {
                emitRewardCompleted();
            }
        });

        rewardedAd.show(activity);
        // Success is emitted as soon as show is requested, without waiting for onAdShown. The
        // actual display is reported separately through emitDisplayed.
        emitSuccess(successListener, null);
    }

    @Override
    public void destroy() {
        // Clearing the listener stops later SDK callbacks from reaching this object's emitters.
        rewardedAd.setAdEventListener(null);
    }
}
