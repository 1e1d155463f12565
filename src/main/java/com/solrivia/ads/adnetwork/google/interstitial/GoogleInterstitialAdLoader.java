/*
 * Loads one Google interstitial for a config and turns the SDK's load callbacks into loader
 * listener calls. The ad unit id comes from the config's "placementId" credential and is passed to
 * the static InterstitialAd.load. On success, the loader checks that it still has an activity,
 * then wraps the ad together with that activity in a GoogleInterstitialDisplayable, which is
 * returned with the loader's AdInfo.
 */
package com.solrivia.ads.adnetwork.google.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleInterstitialAdLoader extends BaseAdNetworkAdLoader {

    public GoogleInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener,
                          AdNetworkAdLoader.ErrorListener errorListener) {

        // Unlike banners, interstitial credentials are read straight from the config, with no
        // per-size lookup.
        String placementId = getAdNetworkConfig().getCredentials().get("placementId");
        if (placementId == null) {
            emitError(errorListener, "AdUnitId is null");
            return;
        }

        // The activity given here only starts the request; because the result arrives
        // asynchronously, the one used for showing is fetched again in the callback.
        InterstitialAd.load(activity, placementId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Activity currentActivity = getActivity();
                        // If the loader no longer has an activity when the ad arrives, the loaded
                        // ad is dropped and an error is reported instead.
                        if (currentActivity == null) {
                            emitError(errorListener, "activity is null");
                            return;
                        }
                        GoogleInterstitialDisplayable displayable = new GoogleInterstitialDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), currentActivity, interstitialAd);
                        emitSuccess(successListener, displayable, getAdInfo());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // toString is used rather than getMessage, so the error text carries the
                        // SDK's full error description, not just the message as in the banner
                        // loader.
                        emitError(errorListener, loadAdError.toString());
                    }
                });

    }
}
