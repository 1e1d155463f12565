/*
 * Wraps an already loaded BannerView for display and relays its callbacks as displayed, clicked
 * and closed events. The constructor takes over the view's listener, so load and failure callbacks
 * after that are ignored. show hands the view to the success listener and emits displayed straight
 * away. The SDK's own displayed callback emits displayed as well.
 */
package com.solrivia.ads.adnetwork.solrivia.banner;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.adnetwork.solrivia.SolriviaLoseNotifier;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.BannerView;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.BannerViewListener;

public class SolriviaBannerDisplayable extends BaseAdNetworkDisplayable implements BannerViewListener {

    private final BannerView bannerView;

    public SolriviaBannerDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerView bannerView) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.bannerView = bannerView;
        // Setting the listener here detaches the loader's listener that was attached when the view
        // was created.
        this.bannerView.setBannerListener(this);
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        emitSuccess(successListener, this.bannerView);
        emitDisplayed();//display immediately
    }

    @Override
    public boolean isReady() {
        // Both loader paths create this object only after the view has loaded, so readiness is
        // reported unconditionally.
        return true;
    }

    @Override
    public void destroy() {
        this.bannerView.destroy();
    }

    @Override
    public void notifyLose() {
        // The loss report uses the bid response held by the view; nothing is sent when there is no
        // response, no winning bid or no loss URL.
        SolriviaLoseNotifier.notifyLose(this.bannerView.getBidResponse());
    }

    @Override
    public void onAdLoaded(BannerView bannerView) {
        //ignore
    }

    @Override
    public void onAdDisplayed(BannerView bannerView) {
        // This can follow the displayed event already emitted in show.
        emitDisplayed();
    }

    @Override
    public void onAdFailed(BannerView bannerView, AdException adException) {
        //ignore
    }

    @Override
    public void onAdClicked(BannerView bannerView) {
        emitClicked();
    }

    @Override
    public void onAdClosed(BannerView bannerView) {
        emitClosed();
    }
}
