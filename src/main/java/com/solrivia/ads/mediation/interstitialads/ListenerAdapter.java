/*
 * Receives the mediation SDK's interstitial callbacks and forwards them to the fan-out in
 * SingleListenerAdapterBase. Load results go to the live load listeners, and show events go to the
 * single show listener.
 */
package com.solrivia.ads.mediation.interstitialads;

public class ListenerAdapter extends SingleListenerAdapterBase implements InterstitialListener {

    /**
     * Declared here because getInstance finds the field with getDeclaredField, which does not see
     * the inherited one. Without it, getInstance(ListenerAdapter.class) returns null.
     */
    protected static SingleListenerAdapterBase instance;

    protected ListenerAdapter() {
    }

    private boolean isInitialized = false;

    public void setIsInitialized() {
        isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void onFirstInterstitialLoad(String adType, String networkName) {
        // adType and networkName are ignored. Every registered load listener is notified.
        loadSuccess();
    }

    public void onInterstitialStarted(String adType, String networkName) {
        start();
    }

    public void onInterstitialClicked(String adType, String networkName) {
        click();
    }

    public void onInterstitialClosed(String adType, String networkName) {
        close();
    }

    public void onInterstitialFailLoad(String adType, String errorMessage) {
        loadFail(errorMessage);
    }

    public void onRewardedCompleted(String networkName, String rewardName, String rewardAmount) {
        rewardComplete();
    }

    @Override
    public boolean onInterstitialFailedToShow(String adType) {
        return false;
    }
}
