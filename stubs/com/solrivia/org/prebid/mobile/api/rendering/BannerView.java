// Stand-in for the (shaded) Prebid Mobile SDK's BannerView: a plain View with a bid worked out by BidRequest; reports clicks, no display.
package com.solrivia.org.prebid.mobile.api.rendering;

import android.content.Context;
import android.view.View;

import com.solrivia.org.prebid.mobile.AdSize;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.BannerViewListener;

import standin.StandIn;

public class BannerView extends View implements AdUnit {
    private final BidRequest request;
    private BannerViewListener listener;

    public BannerView(Context context, String configId, AdSize size) {
        super(context);
        request = new BidRequest(configId);
        StandIn.size(this, size.getWidth(), size.getHeight());
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    /** The stand-in never refreshes. */
    public void setAutoRefreshDelay(int seconds) {
    }

    public void setBannerListener(BannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        request.load(() -> listener.onAdLoaded(this), exception -> listener.onAdFailed(this, exception));
    }

    @Override
    public BidRequest bidRequest() {
        return request;
    }

    /** Holds nothing to release. */
    public void destroy() {
    }
}
