/*
 * Wraps a loaded Unity BannerView so the mediation layer can display, track and release it. show
 * installs a listener on the view that forwards clicks and impressions. It then passes the view
 * itself to successListener for the caller to place in its layout, and destroy frees the view.
 */
package com.solrivia.ads.adnetwork.unity.banner;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class UnityBannerDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Held from load onwards and released only through destroy.
     */
    private final BannerView bannerView;

    public UnityBannerDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerView bannerView) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerView = bannerView;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // Installed before emitSuccess so that a shown callback, fired once the caller attaches
        // the view, is already routed to emitDisplayed.
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // nop
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                // nop
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                emitClicked();
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                // nop
            }

            @Override
            public void onBannerShown(BannerView bannerView) {
                emitDisplayed();
            }
        });
        // The BannerView itself is the success payload; the caller is expected to add it to a
        // parent.
        emitSuccess(successListener, bannerView);
    }

    @Override
    public void destroy() {
        bannerView.destroy();
    }

    @Override
    public boolean isReady() {
        // Always true, because the view only reaches this class after onBannerLoaded.
        return true;
    }
}
