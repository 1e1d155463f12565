// Stand-in for the Chartboost SDK's Interstitial: caching answers later through standin.StandIn (an error when the location is empty); a show goes through standin.StandIn in the context the start was given (shown and impression when shown, a click on its view, dismiss when dismissed); a show of an ad not cached (not loaded, or already shown) reports shown with a show error.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import standin.StandIn;

public class Interstitial {
    private final String location;
    private final InterstitialCallback callback;
    private boolean cached;

    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        StandIn.load(location, () -> {
            cached = true;
            callback.onAdLoaded(new CacheEvent(), null);
        }, message -> callback.onAdLoaded(new CacheEvent(), new CacheError(message)));
    }

    public void show() {
        if (!cached) {
            StandIn.later(() -> callback.onAdShown(new ShowEvent(), new ShowError("no cached ad")));
            return;
        }
        cached = false;
        callback.onAdRequestedToShow(new ShowEvent());
        StandIn.show(Chartboost.context, () -> {
            callback.onAdShown(new ShowEvent(), null);
            callback.onImpressionRecorded(new ImpressionEvent());
        }, () -> callback.onAdClicked(new ClickEvent(), null), () -> {
            shown();
            callback.onAdDismiss(new DismissEvent());
        });
    }

    /** Just before the dismiss; a rewarded ad reports its reward here. */
    void shown() {
    }

    public boolean isCached() {
        return cached;
    }
}
