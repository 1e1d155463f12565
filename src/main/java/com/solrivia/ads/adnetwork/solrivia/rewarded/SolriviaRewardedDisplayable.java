/*
 * Wraps a loaded rewarded unit so that it can be shown and its events forwarded. From the moment
 * it is built, this object is the unit's only listener. It turns display, click, close and reward
 * callbacks into the base class's emit calls, and passes readiness, destroy and loss notices
 * straight to the unit.
 */
package com.solrivia.ads.adnetwork.solrivia.rewarded;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.adnetwork.solrivia.SolriviaLoseNotifier;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.RewardedAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener;

public class SolriviaRewardedDisplayable extends BaseAdNetworkDisplayable implements RewardedAdUnitListener {
    private final RewardedAdUnit rewardedAdUnit;

    public SolriviaRewardedDisplayable(
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat,
            RewardedAdUnit rewardedAdUnit
    ) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.rewardedAdUnit = rewardedAdUnit;
        // This replaces whatever listener the loader had registered, so any callbacks from now on
        // come here instead.
        rewardedAdUnit.setRewardedAdUnitListener(this);
    }

    @Override
    public void show(
            AdNetworkDisplayable.SuccessListener successListener,
            AdNetworkDisplayable.ErrorListener errorListener,
            DisplayListener displayListener
    ) {
        super.show(successListener, errorListener, displayListener);
        // The close delay is applied just before show, so a change to the config between load and
        // show still takes effect.
        rewardedAdUnit.setCloseVisibleDelay(getAdNetworkConfig().getEndCardCloseDelay());
        rewardedAdUnit.show();
        // Success is emitted as soon as show has been called, without waiting for a display
        // callback. The actual display is reported separately through onAdDisplayed.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return rewardedAdUnit.isLoaded();
    }

    @Override
    public void destroy() {
        rewardedAdUnit.destroy();
    }

    @Override
    public void notifyLose() {
        SolriviaLoseNotifier.notifyLose(rewardedAdUnit.getBidResponse());
    }

    /**
     * Load and failure callbacks are ignored because the unit has already finished loading before
     * it is wrapped.
     */
    @Override
    public void onAdLoaded(RewardedAdUnit rewardedAdUnit) {
        // ignore
    }

    @Override
    public void onAdFailed(RewardedAdUnit rewardedAdUnit, AdException e) {
        // ignore
    }

    @Override
    public void onAdDisplayed(RewardedAdUnit rewardedAdUnit) {
        emitDisplayed();
    }

    @Override
    public void onAdClicked(RewardedAdUnit rewardedAdUnit) {
        emitClicked();
    }

    @Override
    public void onAdClosed(RewardedAdUnit rewardedAdUnit) {
        emitClosed();
    }

    @Override
    public void onUserEarnedReward(RewardedAdUnit rewardedAdUnit) {
        emitRewardCompleted();
    }
}
