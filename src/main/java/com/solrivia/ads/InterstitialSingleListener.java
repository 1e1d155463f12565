/*
 * Process-wide fan-out point that receives interstitial-style callbacks and routes each to one of
 * two delegates by its type string: "interstitial" goes to the interstitial listener and "reward"
 * to the rewarded listener. Any other type is dropped, as is a call whose matching delegate is
 * unset. Setting a delegate replaces the previous one, and setting null turns that channel off.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.interstitialads.InterstitialListener;

class InterstitialSingleListener implements InterstitialListener {
    private static InterstitialSingleListener instance;

    /**
     * Created on first use under a class lock; the inner null check stops a second thread from
     * making another instance.
     */
    static InterstitialSingleListener getInstance() {
        if (instance == null) {
            synchronized (InterstitialSingleListener.class) {
                if (instance == null) {
                    instance = new InterstitialSingleListener();
                }
            }
        }
        return instance;
    }

    /**
     * At most one delegate per channel; both start null, so callbacks arriving before a setter
     * runs are lost.
     */
    private InterstitialListener interstitialListener;
    private InterstitialListener rewardedListener;

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setRewardedListener(InterstitialListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    /**
     * type must not be null, since equals is called on it first. For "interstitial" the reward
     * check that follows cannot match, so an unset interstitial listener simply drops the call.
     */
    @Override
    public void onFirstInterstitialLoad(String type, String id) {
        if (type.equals("interstitial")) {
            if (interstitialListener != null) {
                interstitialListener.onFirstInterstitialLoad(type, id);
                return;
            }
        }
        if (type.equals("reward")) {
            if (rewardedListener != null) {
                rewardedListener.onFirstInterstitialLoad(type, id);
            }
        }
    }

    @Override
    public void onInterstitialStarted(String type, String id) {
        if (type.equals("interstitial")) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialStarted(type, id);
                return;
            }
        }
        if (type.equals("reward")) {
            if (rewardedListener != null) {
                rewardedListener.onInterstitialStarted(type, id);
            }
        }
    }

    @Override
    public void onInterstitialClicked(String type, String id) {
        if (type.equals("interstitial")) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialClicked(type, id);
                return;
            }
        }
        if (type.equals("reward")) {
            if (rewardedListener != null) {
                rewardedListener.onInterstitialClicked(type, id);
            }
        }
    }

    @Override
    public void onInterstitialClosed(String type, String id) {
        if (type.equals("interstitial")) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialClosed(type, id);
                return;
            }
        }
        if (type.equals("reward")) {
            if (rewardedListener != null) {
                rewardedListener.onInterstitialClosed(type, id);
            }
        }
    }

    @Override
    public void onInterstitialFailLoad(String type, String id) {
        if (type.equals("interstitial")) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialFailLoad(type, id);
                return;
            }
        }
        if (type.equals("reward")) {
            if (rewardedListener != null) {
                rewardedListener.onInterstitialFailLoad(type, id);
            }
        }
    }

    @Override
    public boolean onInterstitialFailedToShow(String type) {
        if (type.equals("interstitial")) {
            if (interstitialListener != null) {
                return interstitialListener.onInterstitialFailedToShow(type);
            }
        }
        if (type.equals("reward")) {
            if (rewardedListener != null) {
                return rewardedListener.onInterstitialFailedToShow(type);
            }
        }
        return false;
    }

    @Override
    public void onRewardedCompleted(String type, String name, String amount) {
        if (rewardedListener != null) {
            rewardedListener.onRewardedCompleted(type, name, amount);
        }
    }
}
