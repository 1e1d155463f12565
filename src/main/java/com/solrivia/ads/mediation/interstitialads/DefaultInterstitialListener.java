/*
 * Base listener that leaves the four interstitial lifecycle callbacks abstract for subclasses and
 * gives the rewarded-completion callback an empty body, so listeners without rewarded ads need not
 * implement it.
 */
package com.solrivia.ads.mediation.interstitialads;

public abstract class DefaultInterstitialListener implements InterstitialListener {
    @Override
    public abstract void onFirstInterstitialLoad(String adTypeName, String interstitialNetworkName);

    @Override
    public abstract void onInterstitialClicked(String adTypeName, String interstitialNetworkName);

    @Override
    public abstract void onInterstitialClosed(String adTypeName, String interstitialNetworkName);

    @Override
    public abstract void onInterstitialStarted(String adTypeName, String interstitialNetworkName);

    @Override
    public void onRewardedCompleted(String networkName, String rewardName, String rewardAmount) {
    }

}
