/*
 * Loads one Yandex interstitial and wraps it, together with the loader's activity, in a
 * YandexInterstitialDisplayable. The ad unit id is validated first, then an SDK loader is created,
 * given a listener and asked to load. Success requires both a loaded ad and a still-available
 * activity. SDK failures are forwarded as errors using the SDK's description text.
 */
package com.solrivia.ads.adnetwork.yandex.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class YandexInterstitialAdLoader extends BaseAdNetworkAdLoader {

    public YandexInterstitialAdLoader(AdNetworkInitialization initialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        super(initialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, final String zone, final AdNetworkAdLoader.SuccessListener successListener, final AdNetworkAdLoader.ErrorListener errorListener) {
        // Unlike banners, the id is read from the whole config, not per size. A missing "BLOCK_ID"
        // fails before any SDK object is created.
        String adUnitId = getAdNetworkConfig().getCredentials().get("BLOCK_ID");
        if (adUnitId == null) {
            emitError(errorListener, "adUnitId is null");
            return;
        }
        // A new SDK loader is created for each request, so concurrent loads do not share listener
        // state.
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(activity);
        // The listener is set before loadAd so that no result is missed.
        interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The activity is read again when the ad arrives, because a null result is treated
                // as an error and the loaded ad is dropped.
                Activity loaderActivity = getActivity();
                if(loaderActivity == null) {
                    emitError(errorListener, "Activity is null");
                    return;
                }
                // The displayable receives that activity, which it keeps only weakly, along with
                // the loaded ad for a later show.
                emitSuccess(successListener, new YandexInterstitialDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), loaderActivity, interstitialAd), getAdInfo());
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                emitError(errorListener, adRequestError.getDescription());
            }
        });
        // The request is built from the ad unit id that was checked non-null above.
        interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }
}
