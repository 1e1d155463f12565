/*
 * Preloads a rewarded (incentivized) AppLovin ad. Once the ad is received, it wraps the ad in an
 * AppLovinRewardedDisplayable and passes it to the success listener with this loader's AdInfo. The
 * SDK object that did the preloading is handed on to the displayable. The displayable later shows
 * the ad and checks readiness through that same object.
 */
package com.solrivia.ads.adnetwork.applovin.rewarded;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import java.lang.ref.WeakReference;

public class AppLovinRewardedAdLoader extends BaseAdNetworkAdLoader {

    public AppLovinRewardedAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService,
                                    String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // The preload callback can fire after the activity is gone, so only a weak reference is
        // captured for it.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // A new incentivized interstitial is created on every loadAd call, tied to the SDK
        // instance for the "SDKKey" credential.
        AppLovinIncentivizedInterstitial incent = AppLovinIncentivizedInterstitial.create(AppLovinSdk.getInstance(getAdNetworkConfig().getCredentials().get("SDKKey"), new AppLovinSdkSettings(activity), activity));

        incent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // If the activity was collected before the ad arrived, the load fails with an
                // error instead of producing a displayable.
                Activity activity = activityRef.get();
                if (activity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }

                // incent is passed along with the received ad because the displayable's show and
                // isReady both go through it.
                emitSuccess(successListener, new AppLovinRewardedDisplayable(getLogService(), getLogSessionId(),
                        getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), activity, incent, appLovinAd), getAdInfo());
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The SDK's numeric error code is appended to the message text.
                emitError(errorListener, "failed to load applovin interstitial " + errorCode);
            }
        });
    }
}
