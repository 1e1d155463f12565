// Stand-in for Start.io's StartAppAd: a full-screen ad shown as a dialog (displayed, clicked; on dismiss video completed, hidden).
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import standin.StandIn;

public class StartAppAd extends Ad {
    private final Context context;
    private AdMode mode;
    private boolean ready;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /** The stand-in never shows ads by itself. */
    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        StandIn.load(StartAppSDK.appId, () -> {
            ready = true;
            listener.onReceiveAd(this);
        }, message -> {
            errorMessage = message;
            listener.onFailedToReceiveAd(this);
        });
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void showAd(AdDisplayListener listener) {
        if (!ready) {
            errorMessage = "ad is not ready";
            listener.adNotDisplayed(this);
            return;
        }
        ready = false;
        StandIn.show(context, () -> listener.adDisplayed(this), () -> listener.adClicked(this), () -> {
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
            listener.adHidden(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Nothing plays in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }
}
