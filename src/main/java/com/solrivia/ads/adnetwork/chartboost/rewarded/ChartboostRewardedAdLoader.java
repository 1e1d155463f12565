/*
 * Loads a Chartboost rewarded ad for the mediation layer. loadAd builds a Rewarded object with a
 * callback and asks it to cache, and the callback reports the load result through the base
 * loader's emit methods. When caching succeeds, the callback wraps that same Rewarded object in a
 * ChartboostRewardedDisplayable and keeps it, so later reward, show, click and dismiss events are
 * forwarded to it. Events that arrive before a successful load are dropped, because the
 * displayable is still null then.
 */
package com.solrivia.ads.adnetwork.chartboost.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class ChartboostRewardedAdLoader extends BaseAdNetworkAdLoader {
    /**
     * Set on each loadAd call, and the callback reads this field rather than a local, so a later
     * loadAd on the same loader changes what earlier callbacks see.
     */
    private Rewarded rewarded;

    public ChartboostRewardedAdLoader(AdNetworkInitialization initialization, Activity activity, LogService logService,
                                      String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex,
                                      AdInfo adInfo) {
        super(initialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, String adUnitId, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        rewarded = new Rewarded(adUnitId, new RewardedCallback() {
            // Each callback instance holds its own displayable, created only once caching
            // succeeds; it stays null after a cache error, so the null checks below quietly ignore
            // later events.
            private ChartboostRewardedDisplayable displayable;

            @Override
            public void onRewardEarned(RewardEvent rewardEvent) {
                if (displayable != null)
                    displayable.emitRewardCompleted();
            }

            @Override
            public void onAdDismiss(DismissEvent dismissEvent) {
                if (displayable != null)
                    displayable.emitClosed();
            }

            @Override
            public void onAdLoaded(CacheEvent cacheEvent, CacheError cacheError) {
                // A non-null cache error means the load failed, and its text becomes the error
                // message.
                if (cacheError != null) {
                    emitError(errorListener, cacheError.toString());
                    return;
                }

                if (rewarded == null) {
                    emitError(errorListener, "rewarded not loaded");
                    return;
                }

                displayable = new ChartboostRewardedDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(),
                        getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), rewarded);
                emitSuccess(successListener, displayable, getAdInfo());
            }

            @Override
            public void onImpressionRecorded(ImpressionEvent impressionEvent) {

            }

            @Override
            public void onAdRequestedToShow(ShowEvent showEvent) {

            }

            @Override
            public void onAdShown(ShowEvent showEvent, ShowError showError) {
                // The show callback carries both outcomes: a non-null ShowError is reported as a
                // display failure, otherwise the ad counts as displayed.
                if (displayable != null && showError != null)
                    displayable.emitDisplayFailed(showError.toString());
                else if (displayable != null)
                    displayable.emitDisplayed();
            }

            @Override
            public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
                if (displayable != null)
                    displayable.emitClicked();
            }
        }, null);

        // Caching starts only after the field has been assigned, so onAdLoaded can read it.
        rewarded.cache();
    }
}
