// Stand-in for the Bigo Ads SDK's RewardVideoAd: a show goes through standin.StandIn (impression when shown, a click on its view, the reward and the close when dismissed); a shown ad is spent.
package sg.bigo.ads.api;

import android.app.Activity;

import standin.StandIn;

public class RewardVideoAd {
    private final AdBid bid;
    private RewardAdInteractionListener listener;
    private boolean spent;

    RewardVideoAd(AdBid bid) {
        this.bid = bid;
    }

    public void setAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void show(Activity activity) {
        spent = true;
        StandIn.show(activity, () -> {
            if (listener != null) listener.onAdImpression();
        }, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdRewarded();
            if (listener != null) listener.onAdClosed();
        });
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
