/*
 * Wraps an AdView that has already loaded, so the mediation layer can show it and control its
 * lifecycle. show replaces the loader's listener with one that forwards clicks, closes and
 * impressions. It then hands the view itself to the success listener, so the caller places it in
 * its own layout. pause, resume and destroy are passed straight through to the AdView.
 */
package com.solrivia.ads.adnetwork.google.banner;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class GoogleBannerDisplayable extends BaseAdNetworkDisplayable {
    private final AdView adView;

    public GoogleBannerDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, AdView adView) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.adView = adView;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener,
                     DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // Replaces the listener set during loading; from here on, only click, close and impression
        // events are forwarded to the base emitters.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onAdClosed() {
                emitClosed();
            }

            @Override
            public void onAdImpression() {
                emitDisplayed();
            }
        });
        // Success is reported at once with the view for the caller to attach; the displayed event
        // comes later, from onAdImpression, when the SDK records an impression.
        emitSuccess(successListener, adView);
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void resume() {
        adView.resume();
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    @Override
    public boolean isReady() {
        // An instance exists only after onAdLoaded, so it always reports ready.
        return true;
    }
}
