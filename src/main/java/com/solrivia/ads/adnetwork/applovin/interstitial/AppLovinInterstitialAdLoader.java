/*
 * Requests the next interstitial ad from the AppLovin SDK. When an ad arrives, it wraps the ad in
 * an AppLovinInterstitialDisplayable and passes it to the success listener, together with this
 * loader's AdInfo. The SDK instance is looked up with the "SDKKey" entry of the network config's
 * credentials. The activity is held only weakly while the request is outstanding.
 */
package com.solrivia.ads.adnetwork.applovin.interstitial;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import java.lang.ref.WeakReference;

public class AppLovinInterstitialAdLoader extends BaseAdNetworkAdLoader {

    public AppLovinInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService,
                                        String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // The load callback can arrive after the activity has finished, so the listener keeps only
        // a weak reference to it.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // Gets the SDK instance for the configured key and asks its ad service for the next ad of
        // interstitial size; the result arrives later in the listener below.
        AppLovinSdk.getInstance(getAdNetworkConfig().getCredentials().get("SDKKey"), new AppLovinSdkSettings(activity), activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Reads the activity back from the weak reference. If it has been collected, the
                // load is reported as an error instead of building a displayable without an
                // activity.
                Activity activity = activityRef.get();
                if (activity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }

                // The displayable gets the ad format from this loader's AdInfo and the activity
                // that is still alive.
                emitSuccess(successListener, new AppLovinInterstitialDisplayable(getLogService(), getLogSessionId(),
                        getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), activity, appLovinAd), getAdInfo());
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The SDK's numeric code is appended to the message, so a code of 204 produces
                // "failed to load applovin interstitial 204".
                emitError(errorListener, "failed to load applovin interstitial " + errorCode);
            }
        });
    }
}
