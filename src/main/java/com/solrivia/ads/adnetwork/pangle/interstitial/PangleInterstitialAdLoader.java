/*
 * Produces a ready-to-show Pangle interstitial for the mediation layer. If a price loader has
 * already fetched an ad, it wraps that ad; otherwise it requests a fresh one from the SDK. A held
 * ad is reported through emitSuccess at once, while a fresh load reports through emitSuccess or
 * emitError from the SDK load callback. Each success wraps the ad in a
 * PangleInterstitialDisplayable, which carries the logging context, the config and the ad format
 * of the AdInfo this loader was built with.
 */
package com.solrivia.ads.adnetwork.pangle.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

public class PangleInterstitialAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Ad already fetched during price loading. It is null when the factory built this loader, and
     * the loader must then request its own ad.
     */
    private final PAGInterstitialAd interstitialAd;

    public PangleInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, PAGInterstitialAd interstitialAd) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.interstitialAd = interstitialAd;
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // A preloaded ad is reused instead of being fetched again, and the activity passed to this
        // call becomes the one the displayable shows on.
        if (interstitialAd != null) {
            emitSuccess(successListener, new PangleInterstitialDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), activity, interstitialAd), getAdInfo());
            return;
        }
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        // A missing Slot ID credential is turned into an empty string, so the SDK load call is
        // never passed null.
        String slotId = getAdNetworkConfig().getCredentials().get("Slot ID");
        PAGInterstitialAd.loadAd(slotId == null ? "" : slotId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                // The base class activity is read inside the callback, after the asynchronous
                // load. If it is null, an error is emitted and the loaded ad is not wrapped.
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }
                // The AdInfo is the one given to the constructor, so a fresh load from the factory
                // reports the factory's default price.
                emitSuccess(successListener, new PangleInterstitialDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), currentActivity, ad), getAdInfo());
            }
        });
    }
}
