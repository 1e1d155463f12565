/*
 * Wraps an already-loaded MBBannerView so the mediation layer can show it, pause it, resume it and
 * release it. Show hands the view out as the success result and reports it as displayed at once.
 * The lifecycle methods pass straight through to the view.
 */
package com.solrivia.ads.adnetwork.mintegral.banner;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.out.MBBannerView;

public class MintegralBannerDisplayable extends BaseAdNetworkDisplayable {
    private final MBBannerView bannerView;

    public MintegralBannerDisplayable(LogService logger, String logSessionId, AdNetworkConfig adNetworkConfig,
                                      int adNetworkConfigIndex, AdFormat adFormat, MBBannerView bannerView) {
        super(logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerView = bannerView;
    }

    @Override
    public void show(@NonNull AdNetworkDisplayable.SuccessListener successListener, @NonNull AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // The banner view itself is the success payload, for the caller to place in its layout. It
        // goes out before emitDisplayed, so the displayed event follows the success.
        emitSuccess(successListener, bannerView);
        emitDisplayed();
    }

    @Override
    public boolean isReady() {
        // Always true, because instances are only built in the loader's onLoadSuccessed, after the
        // view has loaded.
        return true;
    }

    @Override
    public void pause() {
        bannerView.onPause();
    }

    @Override
    public void resume() {
        bannerView.onResume();
    }

    @Override
    public void destroy() {
        // Releases the same view that the loader created and that show handed out.
        bannerView.release();
    }
}
