package com.solrivia.ads;

/**
 * Display listener with a reward callback. In the test dialog, onRewarded follows onClosed on
 * every close.
 */
public interface RewardedDisplayListener extends DisplayListener {

    /**
     * Called when the user is rewarded.
     */
    void onRewarded(String placementId);
}
