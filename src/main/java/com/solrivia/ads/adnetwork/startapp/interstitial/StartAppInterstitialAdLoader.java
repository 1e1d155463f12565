/*
 * Loads a full-screen StartApp ad for both interstitial and rewarded formats. loadAd creates a new
 * StartAppAd for the activity. It asks for rewarded video when the AdInfo format is REWARDED and
 * for automatic mode otherwise. On receipt it wraps that same StartAppAd object in a
 * StartAppInterstitialDisplayable and reports it with the AdInfo. On failure it reports the SDK's
 * error message or a fixed fallback.
 */
package com.solrivia.ads.adnetwork.startapp.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppInterstitialAdLoader extends BaseAdNetworkAdLoader {

    public StartAppInterstitialAdLoader(
            AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdInfo adInfo
    ) {
        super(
                adNetworkInitialization,
                activity,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adInfo
        );
    }

    @Override
    protected void loadAd(
            Activity activity,
            String zone,
            AdNetworkAdLoader.SuccessListener successListener,
            AdNetworkAdLoader.ErrorListener errorListener
    ) {
        // A fresh object for each call; the listener closes over this local, so the displayable
        // receives exactly the instance that loaded.
        StartAppAd startAppAd = new StartAppAd(activity);
        // For example, a REWARDED AdInfo maps to REWARDED_VIDEO, and any other format maps to
        // AUTOMATIC.
        startAppAd.loadAd(
                getAdInfo().getAdFormat() == AdFormat.REWARDED
                        ? StartAppAd.AdMode.REWARDED_VIDEO
                        : StartAppAd.AdMode.AUTOMATIC,
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        emitSuccess(
                                successListener,
                                new StartAppInterstitialDisplayable(
                                        getLogService(),
                                        getLogSessionId(),
                                        getAdNetworkConfig(),
                                        getAdNetworkConfigIndex(),
                                        getAdInfo().getAdFormat(),
                                        startAppAd
                                ),
                                getAdInfo()
                        );
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        // Falls back to the fixed message when the SDK passes a null ad or an ad
                        // whose error message is null.
                        emitError(
                                errorListener,
                                ad != null && ad.getErrorMessage() != null
                                        ? ad.getErrorMessage()
                                        : "error on load ad"
                        );
                    }
                }
        );
    }
}
