package com.solrivia.ads.mediation.interstitialads;

/**
 * Singleton obtained through getInstance(ListenerAdapter.class). It needs its own static instance
 * field because getInstance looks the field up on this exact class.
 */
public class ListenerAdapter extends SingleListenerAdapterBase implements InterstitialListener {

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

    public void onFirstInterstitialLoad(String providerName, String zoneId) {
        // providerName and zoneId are ignored. Every registered load listener is notified.
        loadSuccess();
    }

    public void onInterstitialStarted(String providerName, String zoneId) {
        start();
    }

    public void onInterstitialClicked(String providerName, String zoneId) {
        click();
    }

    public void onInterstitialClosed(String providerName, String zoneId) {
        close();
    }

    public void onInterstitialFailLoad(String providerName, String errorMessage) {
        loadFail(errorMessage);
    }

    public void onRewardedCompleted(String providerName, String zoneId, String rewardType) {
        rewardComplete();
    }

    @Override
    public boolean onInterstitialFailedToShow(String appKey) {
        // Always reports the failure as unhandled.
        return false;
    }
}
