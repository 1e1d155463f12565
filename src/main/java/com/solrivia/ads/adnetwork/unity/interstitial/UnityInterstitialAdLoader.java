/*
 * Loads a full-screen Unity ad for the configured placement. Once the SDK confirms the load, it
 * hands back a UnityInterstitialDisplayable bound to the current activity. The same loader serves
 * interstitial and rewarded formats, and the AdInfo's format travels into the displayable.
 */
package com.solrivia.ads.adnetwork.unity.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.adnetwork.unity.UnityFactory;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialAdLoader extends BaseAdNetworkAdLoader {

    public UnityInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // The placement comes from the plain credentials map, not a size-specific one, and the
        // displayable later shows the ad using the same ZONE_ID value.
        UnityAds.load(getAdNetworkConfig().getCredentials().get(UnityFactory.ZONE_ID), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // The activity is read when the load finishes, not when it starts, because the
                // load is asynchronous and getActivity() may return null by then.
                final Activity localActivity = getActivity();

                if (localActivity == null) {
                    // Without an activity the ad could not be shown later, so the load is reported
                    // as failed.
                    emitError(errorListener, "Activity is null");
                    return;
                }

                emitSuccess(
                        successListener,
                        new UnityInterstitialDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                localActivity
                        ),
                        getAdInfo()
                );
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                // Only the message is forwarded; placementId and the error enum are dropped.
                emitError(errorListener, message);
            }
        });
    }
}
