/*
 * Wraps a loaded PAG banner so the mediation layer can show and destroy it. On show, it connects
 * the SDK's showed, clicked and dismissed events to the base class's displayed, clicked and closed
 * events, then returns the banner's view through the success listener.
 */
package com.solrivia.ads.adnetwork.pangle.banner;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;

public class PangleBannerDisplayable extends BaseAdNetworkDisplayable {

    @NonNull
    private final PAGBannerAd bannerAd;

    public PangleBannerDisplayable(@NonNull LogService logService,
                                   @NonNull String logSessionId,
                                   @NonNull AdNetworkConfig adNetworkConfig,
                                   int adNetworkConfigIndex,
                                   @NonNull AdFormat adFormat,
                                   @NonNull PAGBannerAd bannerAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerAd = bannerAd;
    }

    @Override
    public void show(@NonNull AdNetworkDisplayable.SuccessListener successListener,
                     @NonNull AdNetworkDisplayable.ErrorListener errorListener,
                     @NonNull DisplayListener displayListener) {
        // The base show runs first, so its listener setup is in place before any SDK event can
        // call emitDisplayed, emitClicked or emitClosed.
        super.show(successListener, errorListener, displayListener);

        // The listener is set before the view is returned, so events raised once the view is on
        // screen are caught.
        bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
                emitDisplayed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            @Override
            public void onAdDismissed() {
                emitClosed();
            }
        });

        // The caller receives the SDK's own banner view to place in its layout.
        emitSuccess(successListener, bannerAd.getBannerView());
    }

    @Override
    public void destroy() {
        bannerAd.destroy();
    }

    @Override
    public boolean isReady() {
        // Always true, because an instance is only created around a banner the SDK has already
        // loaded.
        return true;
    }
}
