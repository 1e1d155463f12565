/*
 * Callbacks the ad manager sends to the app. In displayInterstitial, a true return from
 * onInterstitialFailedToShow makes the manager fall back to its reserved provider.
 */
package com.solrivia.ads.mediation.interstitialads;

public interface InterstitialListener {

    void onFirstInterstitialLoad(String adType, String networkName);

    boolean onInterstitialFailedToShow(String adType);

    void onInterstitialFailLoad(String adType, String message);

    void onInterstitialStarted(String adType, String networkName);

    void onInterstitialClosed(String adType, String networkName);

    void onInterstitialClicked(String adType, String networkName);

    void onRewardedCompleted(String networkName, String rewardName, String rewardAmount);
}
