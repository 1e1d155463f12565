// Stand-in for Yandex Mobile Ads' BannerAdView: a plain banner View that reports its impression when attached and its clicks.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.StandIn;

public class BannerAdView extends View {
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onAdClicked());
    }

    public void setAdSize(BannerAdSize size) {
        StandIn.size(this, size.width, size.height);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored here, while Yandex Mobile Ads applies the options set on it.
     */
    public void loadAd(AdRequest request) {
        StandIn.load(adUnitId, () -> listener.onAdLoaded(),
                message -> listener.onAdFailedToLoad(new AdRequestError(message)));
    }

    /** Holds nothing to release. */
    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onImpression(null);
    }
}
