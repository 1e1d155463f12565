// Part of the (shaded) Prebid Mobile SDK stand-in, no SDK class: what InterstitialAdUnit and RewardedAdUnit share.
package com.solrivia.org.prebid.mobile.api.rendering;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrivia.org.prebid.mobile.api.rendering.listeners.AdUnitListener;

import standin.StandIn;

/**
 * A loaded unit shows as a dialog (displayed, clicked, closed on dismiss) whose back key closes it
 * only after the close-visible delay.
 */
abstract class FullscreenAdUnit<U extends FullscreenAdUnit<U>> implements AdUnit {
    private final Context context;
    private final BidRequest request;
    private boolean loaded;
    private int closeVisibleDelay;
    AdUnitListener<U> listener;

    FullscreenAdUnit(Context context, String configId) {
        this.context = context;
        this.request = new BidRequest(configId);
    }

    @Override
    public BidRequest bidRequest() {
        return request;
    }

    @SuppressWarnings("unchecked")
    private U self() {
        return (U) this;
    }

    public void loadAd() {
        request.load(() -> {
            loaded = true;
            listener.onAdLoaded(self());
        }, exception -> listener.onAdFailed(self(), exception));
    }

    /** In seconds. */
    public void setCloseVisibleDelay(int closeVisibleDelay) {
        this.closeVisibleDelay = closeVisibleDelay;
    }

    public void show() {
        Dialog dialog = StandIn.show(context, () -> listener.onAdDisplayed(self()),
                () -> listener.onAdClicked(self()), () -> {
                    beforeClose();
                    listener.onAdClosed(self());
                });
        dialog.setCancelable(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> dialog.setCancelable(true), closeVisibleDelay * 1000L);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    /** Runs when the ad is dismissed, before onAdClosed. */
    void beforeClose() {
    }
}
