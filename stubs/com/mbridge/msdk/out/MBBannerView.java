// Stand-in for the Mintegral (MBridge) SDK's MBBannerView: a plain View; a load answers later through standin.StandIn (an error when the unit id or bid token is empty); it reports the impression once attached to a window and a click when clicked.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import standin.StandIn;

public class MBBannerView extends View {
    private MBridgeIds ids;
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        setClickable(true);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds();
        this.unitId = unitId;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener l) {
        listener = l;
    }

    public void load() {
        answer(unitId);
    }

    public void loadFromBid(String bidToken) {
        answer(bidToken);
    }

    private void answer(String id) {
        StandIn.load(id, () -> {
            if (listener == null) return;
            loaded = true;
            listener.onLoadSuccessed(ids);
        }, message -> {
            if (listener != null) listener.onLoadFailed(ids, message);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onLogImpression(ids);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && listener != null) listener.onClick(ids);
        return handled;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        loaded = false;
    }
}
