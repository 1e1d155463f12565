/*
 * Shows a loaded Vungle rewarded ad and reports its lifecycle, including the reward, to the
 * mediation layer. show passes the listeners to the base class, then asks the SDK whether the ad
 * can play. If it can, a new listener maps impression, end, click, play failure and reward to the
 * base emit calls, playback starts and success is reported straight away. If it cannot, the error
 * listener gets "ad not ready" and nothing is played.
 */
package com.solrivia.ads.adnetwork.vungle.rewarded;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

public class VungleRewardedDisplayable extends BaseAdNetworkDisplayable {

    private final RewardedAd rewardedAd;

    public VungleRewardedDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, RewardedAd rewardedAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        // This runs before the readiness check, so the base class gets the listeners on both the
        // ready and the not-ready branch.
        super.show(successListener, errorListener, displayListener);
        if (isReady()) {
            // Replacing the listener the loader set means load callbacks are ignored from here on;
            // only playback events matter now.
            rewardedAd.setAdListener(new RewardedAdListener() {
                @Override
                public void onAdLoaded(BaseAd ad) {
                }

                @Override
                public void onAdStart(BaseAd ad) {
                }

                @Override
                public void onAdImpression(BaseAd ad) {
                    emitDisplayed();
                }

                @Override
                public void onAdEnd(BaseAd ad) {
                    emitClosed();
                }

                @Override
                public void onAdClicked(BaseAd ad) {
                    emitClicked();
                }

                @Override
                public void onAdLeftApplication(BaseAd ad) {
                }

                @Override
                public void onAdFailedToLoad(BaseAd ad, VungleError e) {
                }

                @Override
                public void onAdFailedToPlay(BaseAd ad, VungleError e) {
                    // The SDK's error message is passed on as it is.
                    emitDisplayFailed(e.getErrorMessage());
                }

                @Override
                public void onAdRewarded(BaseAd ad) {
                    // The reward is reported only from this callback, so a closed ad without it
                    // never produces a reward event.
                    emitRewardCompleted();
                }
            });

            rewardedAd.play(null);
            // Success means playback was requested, not that the ad was seen; impression and
            // failure come later through the listener.
            emitSuccess(successListener, null);
        } else {
            emitError(errorListener, "ad not ready");
        }
    }

    @Override
    public boolean isReady() {
        // The SDK is asked for readiness on every call; the value is not stored.
        return rewardedAd.canPlayAd();
    }
}
