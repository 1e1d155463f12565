/*
 * Shows a loaded Bigo rewarded video and turns its interaction callbacks into the base class's
 * display and reward events. show checks that the activity still exists, installs the interaction
 * listener, shows the ad and reports success at once. Reward, impression, click, close and error
 * then arrive through that listener. isReady and destroy pass straight through to the ad.
 */
package com.solrivia.ads.adnetwork.bigo.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import java.lang.ref.WeakReference;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;

public class BigoRewardedDisplayable extends BaseAdNetworkDisplayable {

    /**
     * A weak reference, so that a displayable waiting to be shown does not keep the activity
     * alive; it may be cleared before show runs.
     */
    private final WeakReference<Activity> activityRef;
    private final RewardVideoAd rewardVideoAd;

    public BigoRewardedDisplayable(LogService logService, String logSessionId,
            AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat,
            Activity activity, RewardVideoAd rewardVideoAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener,
            AdNetworkDisplayable.ErrorListener errorListener,
            DisplayListener displayListener) {
        // The base show runs before the activity check, so it still happens when show then fails
        // for a missing activity.
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        // The listener is installed before show, so that callbacks fired while the ad opens are
        // caught.
        rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
            @Override
            public void onAdRewarded() {
                // The reward is reported as its own event, apart from close, so a user who closes
                // early without reaching the reward gets only the close event.
                emitRewardCompleted();
            }

            @Override
            public void onAdError(AdError adError) {
                emitDisplayFailed(adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                emitDisplayed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            // Opening produces no event; the display is reported at impression.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                emitClosed();
            }
        });
        rewardVideoAd.show(activity);
        // Success only means show was called; a later failure arrives as display-failed through
        // onAdError.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on expiry and does not check whether the ad was already shown.
        return !rewardVideoAd.isExpired();
    }

    @Override
    public void destroy() {
        rewardVideoAd.destroy();
    }
}
