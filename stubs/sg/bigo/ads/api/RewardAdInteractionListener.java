// Stand-in for the Bigo Ads SDK's RewardAdInteractionListener: what a shown rewarded ad reports, with the reward.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
