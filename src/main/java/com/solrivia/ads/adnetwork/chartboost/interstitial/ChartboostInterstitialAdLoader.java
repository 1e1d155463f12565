/*
 * Requests one Chartboost interstitial and, once the SDK has cached it, hands back a
 * ChartboostInterstitialDisplayable through the success listener. The anonymous callback given to
 * the Interstitial is the single path for SDK events: the cache result goes to this loader's
 * listeners, and dismiss, show and click events go to the displayable it created. Unlike the
 * banner loader it extends the generic loader base and takes no size, and it also reports
 * dismissal as a close.
 */
package com.solrivia.ads.adnetwork.chartboost.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * Loads a Chartboost interstitial. The zone the load is given is the Chartboost location.
 */
public class ChartboostInterstitialAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Assigned in loadAd before cache() and read by the callback when the load completes; a later
     * loadAd replaces it.
     */
    private Interstitial interstitial;

    public ChartboostInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization,
                                          Activity activity,
                                          LogService logService,
                                          String logSessionId,
                                          AdNetworkConfig adNetworkConfig,
                                          int adNetworkConfigIndex,
                                          AdInfo adInfo) {
        super(
                adNetworkInitialization,
                activity,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adInfo
        );
    }

    @Override
    protected void loadAd(Activity activity,
                          String adUnitId,
                          AdNetworkAdLoader.SuccessListener successListener,
                          AdNetworkAdLoader.ErrorListener errorListener) {
        // The ad unit id is used as the Chartboost location.
        interstitial = new Interstitial(
                adUnitId,
                new InterstitialCallback() {

                    // Stays null until a successful onAdLoaded, so every other handler does
                    // nothing for an ad that never loaded.
                    private ChartboostInterstitialDisplayable displayable;

                    // A dismissal becomes a close event on the displayable.
                    public void onAdDismiss(DismissEvent dismissEvent) {
                        if (displayable != null) {
                            displayable.emitClosed();
                        }
                    }

                    public void onAdLoaded(CacheEvent cacheEvent, CacheError cacheError) {
                        // A cache error fails the load with its toString() text, and no
                        // displayable is made.
                        if (cacheError != null) {
                            emitError(errorListener, cacheError.toString());
                            return;
                        }

                        // The field is read when the callback runs rather than captured, so it is
                        // checked before wrapping.
                        if (interstitial == null) {
                            emitError(errorListener, "interstitial not loaded");
                            return;
                        }

                        // Built from this loader's log and config data, the format of its AdInfo,
                        // and the cached interstitial.
                        displayable = new ChartboostInterstitialDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                interstitial
                        );

                        // Returns the same AdInfo the loader was built with, which the
                        // interstitial factory fills with its default price.
                        emitSuccess(
                                successListener,
                                displayable,
                                getAdInfo()
                        );
                    }

                    // Nothing is reported on the request; the outcome arrives in onAdShown.
                    public void onAdRequestedToShow(ShowEvent showEvent) {

                    }

                    // A show error is reported as a failed display instead of displayed.
                    public void onAdShown(ShowEvent showEvent, ShowError showError) {
                        if (displayable != null && showError != null) {
                            displayable.emitDisplayFailed(showError.toString());
                        } else if (displayable != null) {
                            displayable.emitDisplayed();
                        }
                    }

                    // Each click the SDK reports after a successful load is forwarded.
                    public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
                        if (displayable != null) {
                            displayable.emitClicked();
                        }
                    }

                    // Impressions are not forwarded; onAdShown already reports display.
                    public void onImpressionRecorded(ImpressionEvent impressionEvent) {

                    }

                },
                null
        );

        // Starts the asynchronous cache; onAdLoaded above receives the result.
        interstitial.cache();
    }
}
