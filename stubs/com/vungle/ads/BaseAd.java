// Stand-in for Vungle's BaseAd: a full-screen ad played once as a dialog (start and impression, click, end on dismiss).
package com.vungle.ads;

import android.content.Context;

import standin.StandIn;

public abstract class BaseAd {
    private final Context context;
    private final String placementId;
    private boolean playable;
    BaseAdListener listener;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(String adMarkup) {
        StandIn.load(placementId, () -> {
            playable = true;
            listener.onAdLoaded(this);
        }, message -> listener.onAdFailedToLoad(this, new VungleError(message)));
    }

    public boolean canPlayAd() {
        return playable;
    }

    /** Plays in the given context, or in the one the ad was made with when that is null. */
    public void play(Context context) {
        playable = false;
        StandIn.show(context != null ? context : this.context, () -> {
            listener.onAdStart(this);
            listener.onAdImpression(this);
        }, () -> listener.onAdClicked(this), () -> {
            beforeEnd();
            listener.onAdEnd(this);
        });
    }

    /** Runs when the ad is dismissed, before onAdEnd. */
    void beforeEnd() {
    }
}
