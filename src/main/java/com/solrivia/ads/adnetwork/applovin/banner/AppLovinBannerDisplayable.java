/*
 * Wraps an AppLovinAdView that has already received an ad. It relays the view's lifecycle calls
 * and turns its display, hide and click events into Solrivia emit calls. The event listeners are
 * attached only inside show, so events from before show are not forwarded.
 */
package com.solrivia.ads.adnetwork.applovin.banner;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

/**
 * Wraps a loaded AppLovin ad view and maps its displayed, hidden and click events onto the Solrivia
 * emit callbacks.
 */
public class AppLovinBannerDisplayable extends BaseAdNetworkDisplayable {
    /**
     * This object owns the loaded view. pause, resume and destroy go straight to it.
     */
    private final AppLovinAdView bannerView;

    public AppLovinBannerDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig,
                                     int adNetworkConfigIndex, AdFormat format, AppLovinAdView bannerView) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, format);
        this.bannerView = bannerView;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener,
                     AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        // The base show runs first, before the AppLovin listeners are attached.
        super.show(successListener, errorListener, displayListener);
        // AppLovin's adHidden is reported as closed.
        bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                emitDisplayed();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                emitClosed();
            }
        });
        bannerView.setAdClickListener(ad -> {
            emitClicked();
        });
        // Success is emitted right away with the view itself. This happens before AppLovin reports
        // adDisplayed.
        emitSuccess(successListener, bannerView);
    }

    @Override
    public void pause() {
        bannerView.pause();
    }

    @Override
    public void resume() {
        bannerView.resume();
    }

    @Override
    public void destroy() {
        bannerView.destroy();
    }

    /**
     * Always true, because this object is created only after the view has received an ad.
     */
    @Override
    public boolean isReady() {
        return true;
    }
}
