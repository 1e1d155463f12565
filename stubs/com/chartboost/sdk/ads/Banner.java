// Stand-in for the Chartboost SDK's Banner: a plain View; caching and show answer later through standin.StandIn (caching fails when the location is empty); show reports shown and impression, a click on it reports the click.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;

import standin.StandIn;

public class Banner extends View {
    private final String location;
    private final BannerCallback callback;
    private boolean cached;

    /**
     * The size and mediation arguments are ignored in this stub, which stays a plain View, unlike
     * Chartboost, whose banner takes the dimensions of its chosen size.
     */
    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Mediation mediation) {
        super(context);
        this.location = location;
        this.callback = callback;
        setClickable(true);
    }

    public void cache() {
        StandIn.load(location, () -> {
            cached = true;
            callback.onAdLoaded(new CacheEvent(), null);
        }, message -> callback.onAdLoaded(new CacheEvent(), new CacheError(message)));
    }

    public void show() {
        StandIn.later(() -> {
            callback.onAdRequestedToShow(new ShowEvent());
            callback.onAdShown(new ShowEvent(), null);
            callback.onImpressionRecorded(new ImpressionEvent());
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        callback.onAdClicked(new ClickEvent(), null);
        return handled;
    }

    public boolean isCached() {
        return cached;
    }

    public void detach() {
        cached = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public enum BannerSize {
        STANDARD,
        MEDIUM
    }
}
