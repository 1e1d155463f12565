/*
 * Shows a Google rewarded ad that has already been loaded and turns the SDK's full-screen and
 * reward callbacks into the base class's emit events. show first calls the base show, then
 * attaches a FullScreenContentCallback, starts the ad on the held activity and reports success
 * once the show call returns. Clicks, dismissal, display failure, impression and the earned reward
 * each arrive later through those callbacks.
 */
package com.solrivia.ads.adnetwork.google.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.ref.WeakReference;

public class GoogleRewardedDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Held weakly so a displayable that outlives its screen does not keep the activity alive; show
     * fails with an error if it has been collected.
     */
    private final WeakReference<Activity> activityRef;
    private final RewardedAd rewardedAd;

    public GoogleRewardedDisplayable(@Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdFormat adFormat, @NonNull Activity activity, @NonNull RewardedAd rewardedAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.activityRef = new WeakReference<>(activity);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void show(@Nullable AdNetworkDisplayable.SuccessListener successListener, @Nullable AdNetworkDisplayable.ErrorListener errorListener, @Nullable DisplayListener displayListener) {
        // Runs before the activity check, so the base show logic runs even on the error path.
        super.show(successListener, errorListener, displayListener);

        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }

        // The callback is attached before show so that events raised while the ad opens are routed
        // to the emit methods.
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        emitClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        emitClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        emitDisplayFailed(adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        emitDisplayed();
                    }
                }
        );
        rewardedAd.show(
                activity,
                rewardItem -> emitRewardCompleted()
        );
        // Success here means only that the ad was handed to the SDK; a display failure is reported
        // separately through emitDisplayFailed.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
