/*
 * Starts the Unity Ads SDK with the game id from the network's credentials. It turns the SDK's
 * completion callbacks into the base class's success or error notifications.
 */
package com.solrivia.ads.adnetwork.unity;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UnityInitializaion extends BaseAdNetworkInitialization {
    public UnityInitializaion(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, AdNetworkInitialization.SuccessListener successListener, AdNetworkInitialization.ErrorListener errorListener) {
        // Both outcomes arrive later through the callback object below, not from this call
        // returning, so neither listener has fired when initializeAdNetwork returns.
        UnityAds.initialize(
                context,
                adNetworkConfig.getCredentials().get(UnityFactory.GAME_ID),
                new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        emitSuccess(successListener);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        // Only the SDK's message reaches errorListener; the error enum is dropped.
                        emitError(errorListener, message);
                    }
                }
        );
    }
}
