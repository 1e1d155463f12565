/*
 * Adapts a loaded Bigo BannerAd to the framework's displayable contract. show attaches an
 * interaction listener that turns SDK events into display, click, close and failure events, then
 * returns the banner's view through the success listener. destroy releases the wrapped ad through
 * the SDK.
 */
package com.solrivia.ads.adnetwork.bigo.banner;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.BannerAd;

public class BigoBannerDisplayable extends BaseAdNetworkDisplayable {

    private final BannerAd bannerAd;

    public BigoBannerDisplayable(
            @NonNull final LogService logService,
            @NonNull final String logSessionId,
            @NonNull final AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull final AdFormat adFormat,
            @NonNull final BannerAd bannerAd
    ) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerAd = bannerAd;
    }

    @Override
    public void show(
            @NonNull final AdNetworkDisplayable.SuccessListener successListener,
            @NonNull final AdNetworkDisplayable.ErrorListener errorListener,
            @NonNull final DisplayListener displayListener
    ) {
        super.show(successListener, errorListener, displayListener);
        // The listener is attached only after super.show has run, so no SDK event reaches the emit
        // methods before the base class has received the listeners for this show call.
        bannerAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdError(@NonNull AdError error) {
                emitDisplayFailed(error.getMessage());
            }

            @Override
            public void onAdImpression() {
                // The display event is tied to the SDK's impression callback, not to the moment
                // the view is handed out below.
                emitDisplayed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                emitClosed();
            }
        });

        emitSuccess(successListener, this.bannerAd.adView());
    }

    @Override
    public void destroy() {
        bannerAd.destroy();
    }

    @Override
    public boolean isReady() {
        return true;
    }

}
