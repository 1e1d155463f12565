// Stand-in for the Google Mobile Ads SDK's AdView: a plain View; a load answers later on the main looper (an error when the ad unit id is empty); it reports the impression once attached to a window and a click when clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import standin.StandIn;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(adUnitId, () -> {
            if (listener == null) return;
            loaded = true;
            listener.onAdLoaded();
        }, message -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError(message));
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onAdImpression();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && listener != null) listener.onAdClicked();
        return handled;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loaded = false;
    }
}
