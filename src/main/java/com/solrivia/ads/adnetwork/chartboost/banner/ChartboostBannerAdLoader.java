/*
 * Requests one Chartboost banner and, once the SDK has cached it, wraps it in a
 * ChartboostBannerDisplayable returned through the success listener. The anonymous callback given
 * to the Banner is the single path for SDK events: the cache result goes to this loader's
 * listeners, while show and click events go to the displayable that the callback created. Because
 * the callback holds that displayable in its own field, show and click events arriving before a
 * successful load are dropped.
 */
package com.solrivia.ads.adnetwork.chartboost.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * Loads a Chartboost banner. The zone the load is given is the Chartboost location.
 */
public class ChartboostBannerAdLoader extends BaseBannerAdLoader {

    /**
     * Set in loadAd before cache() is called and read back by the callback when the load finishes;
     * each loadAd call replaces it.
     */
    private Banner banner = null;

    public ChartboostBannerAdLoader(AdNetworkInitialization adNetworkInitialization,
                                    Activity activity,
                                    LogService logService,
                                    String logSessionId,
                                    AdNetworkConfig adNetworkConfig,
                                    int adNetworkConfigIndex,
                                    AdInfo adInfo,
                                    BannerSize bannerSize) {
        super(
                adNetworkInitialization,
                activity,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adInfo,
                bannerSize
        );
    }

    @Override
    protected void loadAd(Activity activity,
                          String adUnitId,
                          AdNetworkAdLoader.SuccessListener successListener,
                          AdNetworkAdLoader.ErrorListener errorListener) {

        // The ad unit id is used as the Chartboost location, and the framework size is converted
        // by getChartboostSize first.
        banner = new Banner(
                activity,
                adUnitId,
                getChartboostSize(getBannerSize()),
                new BannerCallback() {

                    // Null until onAdLoaded succeeds; the show and click handlers test it so they
                    // stay silent for a banner that never loaded.
                    private ChartboostBannerDisplayable displayable;

                    public void onAdLoaded(CacheEvent cacheEvent, CacheError cacheError) {
                        // A cache error ends the load with its toString() text, and no displayable
                        // is created.
                        if (cacheError != null) {
                            emitError(errorListener, cacheError.toString());
                            return;
                        }

                        // The field is read when the callback runs rather than captured at
                        // creation, so it is checked before being wrapped.
                        if (banner == null) {
                            emitError(errorListener, "banner not loaded");
                            return;
                        }

                        // The displayable receives this loader's log and config data, the format
                        // from its AdInfo, and the cached banner it will show.
                        displayable = new ChartboostBannerDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                banner
                        );

                        // Reports the ad with the loader's own AdInfo, which
                        // ChartboostBannerFactory fills with its default price.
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

                    // Forwards each click the SDK reports once the banner has loaded.
                    public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
                        if (displayable != null) {
                            displayable.emitClicked();
                        }
                    }

                    // Impressions are not forwarded; display is reported from onAdShown instead.
                    public void onImpressionRecorded(ImpressionEvent impressionEvent) {

                    }
                },
                null
        );

        // Starts the asynchronous load; the result arrives in onAdLoaded above.
        banner.cache();
    }

    /**
     * Only BANNER_300x250 maps to MEDIUM; every other value, null included, fails the equality
     * test and falls through to STANDARD.
     */
    private Banner.BannerSize getChartboostSize(BannerSize bannerSize) {
        if (bannerSize == BannerSize.BANNER_300x250) {
            return Banner.BannerSize.MEDIUM;
        }

        return Banner.BannerSize.STANDARD;
    }
}
