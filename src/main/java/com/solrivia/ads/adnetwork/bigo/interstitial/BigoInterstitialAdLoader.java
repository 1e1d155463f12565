/*
 * Wraps a Bigo interstitial in a displayable for the mediation layer. It uses either an ad that
 * BigoInterstitialPriceLoader already loaded while bidding, or one it loads now for the configured
 * slot. With a non-null ad from the constructor, loadAd wraps it at once and reports success with
 * the stored AdInfo. Otherwise it builds a request from the "SlotId" credential, attaches a
 * listener and starts an asynchronous load. The listener's callbacks report back through the base
 * class's emitSuccess and emitError.
 */
package com.solrivia.ads.adnetwork.bigo.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Holds the ad passed in by BigoInterstitialPriceLoader after a bid, or null when
     * BigoInterstitialFactory builds this loader; it alone decides whether loadAd sends a request.
     */
    private final InterstitialAd interstitialAd;

    public BigoInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdInfo adInfo,
            InterstitialAd interstitialAd) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig,
                adNetworkConfigIndex, adInfo);
        this.interstitialAd = interstitialAd;
    }

    @Override
    protected void loadAd(Activity activity,
            String zone,
            AdNetworkAdLoader.SuccessListener successListener,
            AdNetworkAdLoader.ErrorListener errorListener) {

        // A preloaded ad skips the request entirely, and the activity passed to loadAd is used as
        // given, without the null check that the asynchronous path makes.
        if (interstitialAd != null) {
            emitSuccess(successListener, new BigoInterstitialDisplayable(getLogService(),
                    getLogSessionId(),
                    getAdNetworkConfig(),
                    getAdNetworkConfigIndex(),
                    getAdInfo().getAdFormat(),
                    activity, interstitialAd), getAdInfo());
            return;
        }

        // The slot id comes from the config's credentials under the "SlotId" key, the same key the
        // price loader reads.
        final InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest.Builder()
                .withSlotId(getAdNetworkConfig().getCredentials().get("SlotId"))
                .build();

        AdLoadListener<InterstitialAd> adLoadListener = new AdLoadListener<InterstitialAd>() {
            @Override
            public void onError(AdError adError) {
                // Only the SDK's message text is passed on to the error listener.
                emitError(errorListener, adError.getMessage());
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The load finishes asynchronously, so the activity is read again here. A null one
                // destroys the ad and is reported as an error instead of building a displayable
                // without an activity.
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    interstitialAd.destroy();
                    emitError(errorListener, "activity is null");
                    return;
                }
                emitSuccess(successListener, new BigoInterstitialDisplayable(getLogService(),
                        getLogSessionId(),
                        getAdNetworkConfig(),
                        getAdNetworkConfigIndex(),
                        getAdInfo().getAdFormat(),
                        currentActivity, interstitialAd), getAdInfo());
            }
        };
        // A new SDK loader is built on each call, and the listener is attached before loadAd
        // starts the request, so every callback of this load has a receiver.
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(adLoadListener)
                .build();
        interstitialAdLoader.loadAd(interstitialAdRequest);
    }
}
