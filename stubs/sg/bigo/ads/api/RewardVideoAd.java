// Stand-in for the Bigo Ads SDK's RewardVideoAd: a show opens no screen and reports the impression, the reward, then the close, on the main looper; a shown ad is spent.
package sg.bigo.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdImpression();
            listener.onAdRewarded();
            listener.onAdClosed();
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
