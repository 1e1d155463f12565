/*
 * Shows an already loaded Yandex banner view and turns its click and impression callbacks into
 * mediation events. On show, the view's listener is swapped for one that reports events, and the
 * view is passed to the success listener so the caller can place it on screen. Destroying this
 * object destroys the view.
 */
package com.solrivia.ads.adnetwork.yandex.banner;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexBannerDisplayable extends BaseAdNetworkDisplayable {
    /**
     * The loaded view, received from YandexBannerAdLoader. This object is now responsible for
     * destroying it.
     */
    private final BannerAdView bannerAdView;

    public YandexBannerDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigPosition, AdFormat adFormat, BannerAdView bannerAdView) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigPosition, adFormat);
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // Replaces the loader's listener, so load callbacks are now ignored and clicks and
        // impressions are reported instead.
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {

            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                // The banner counts as displayed only when the SDK reports an impression, not when
                // the view is handed over.
                emitDisplayed();
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }
        });
        // Success carries the view itself and is emitted before any impression, so a caller must
        // attach the view for emitDisplayed to fire later.
        emitSuccess(successListener, bannerAdView);
    }

    @Override
    public void destroy() {
        bannerAdView.destroy();
    }

    @Override
    public boolean isReady() {
        // Always true, because this object only exists after the banner has loaded.
        return true;
    }
}
