// Stand-in for Start.io's BannerStandard: a plain banner View that reports its impression when attached and its clicks.
package com.startapp.sdk.ads.banner.bannerstandard;

import android.content.Context;
import android.view.View;

import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppSDK;

import standin.StandIn;

public class BannerStandard extends View {
    private BannerListener listener;

    protected BannerStandard(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> this.listener.onClick(this));
    }

    public void loadAd(int width, int height) {
        StandIn.size(this, width, height);
        StandIn.load(StartAppSDK.appId, () -> listener.onReceiveAd(this), message -> listener.onFailedToReceiveAd(this));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onImpression(this);
    }
}
