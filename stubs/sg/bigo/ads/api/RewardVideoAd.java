// Stand-in for the Bigo Ads SDK's RewardVideoAd: the InterstitialAd stand-in that also reports the reward when dismissed, before the close.
package sg.bigo.ads.api;

public class RewardVideoAd extends InterstitialAd {
    private RewardAdInteractionListener listener;

    RewardVideoAd(AdBid bid) {
        super(bid);
    }

    public void setAdInteractionListener(RewardAdInteractionListener l) {
        super.setAdInteractionListener(l);
        listener = l;
    }

    @Override
    void beforeClose() {
        if (listener != null) listener.onAdRewarded();
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }
}
