// Stand-in for the Bigo Ads SDK's InterstitialAd: a show goes through standin.StandIn (impression when shown, a click on its view, the close when dismissed); a shown ad is spent.
package sg.bigo.ads.api;

import android.app.Activity;

import standin.StandIn;

public class InterstitialAd {
    private final AdBid bid;
    private AdInteractionListener listener;
    private boolean spent;

    InterstitialAd(AdBid bid) {
        this.bid = bid;
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public void show(Activity activity) {
        spent = true;
        StandIn.show(activity, () -> {
            if (listener != null) listener.onAdImpression();
        }, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            beforeClose();
            if (listener != null) listener.onAdClosed();
        });
    }

    /** Runs when the ad is dismissed, before onAdClosed. */
    void beforeClose() {
    }

    public boolean isExpired() {
        return spent;
    }

    public void destroy() {
        spent = true;
        listener = null;
    }

    public AdBid getBid() {
        return bid;
    }
}
