// Stand-in for Unity Ads' BannerView: a plain banner View for one placement; it loads later, reports itself shown when attached and its clicks.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class BannerView extends View {
    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        StandIn.size(this, size.width, size.height);
        setOnClickListener(v -> listener.onBannerClick(this));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(placementId, () -> listener.onBannerLoaded(this),
                message -> listener.onBannerFailedToLoad(this, new BannerErrorInfo(message)));
    }

    /** Holds nothing to release. */
    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onBannerShown(this);
    }

    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo info);

        void onBannerClick(BannerView view);

        void onBannerLeftApplication(BannerView view);

        void onBannerShown(BannerView view);
    }
}
