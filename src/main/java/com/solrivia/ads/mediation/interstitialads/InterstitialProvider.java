/*
 * Declares what each interstitial ad network wrapper provides to the mediation layer:
 * initialization, availability checks, showing, and limits on how often ads show. It also declares
 * a nested Listener, through which a wrapper reports initialization, load, RTB load, show, click,
 * close and reward events back to the caller. InterstitialProviderBase implements the shared parts
 * and leaves init and showAd to subclasses.
 */
package com.solrivia.ads.mediation.interstitialads;

import android.app.Activity;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;

import java.util.Map;

public interface InterstitialProvider {

    void dismiss();

    void resetBan();

    AdNetworkConfig getAdNetworkConfig();

    boolean isAvailable(final String zoneId);

    void incShow();

    boolean shouldShow();

    void showAd(final String placementId);

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);

    int getInitializationState();

    void initializeProviderSDK(final Activity activity, final String zone);

    void stop();

    interface Listener {
        String getAdType();

        void onAdClicked(InterstitialProvider provider);

        void onAdClosed(InterstitialProvider provider);

        void onAdStarted(InterstitialProvider provider);

        /**
         * firstFailure is true when the provider was not already in the failed state, so the
         * receiver can react once per run of failures.
         */
        void onInitializationFailed(InterstitialProvider provider, boolean firstFailure);

        void onLoadFailed(InterstitialProvider provider, boolean firstFailure, String error);

        void onLoadSuccess(InterstitialProvider provider);

        void onRewardedCompleted(InterstitialProvider provider);

        void onRtbLoadFailed(InterstitialProvider provider);

        void onRtbLoadSuccess(InterstitialProvider provider);

        void onShowFailed(String adType);
    }

    Map<String, AdNetworkConfig> getAdNetworkConfigMap();

    boolean isRTB();

    int getRtbProviderId();

    String getAdType();

    int getMinAndroidApiVer();
}
