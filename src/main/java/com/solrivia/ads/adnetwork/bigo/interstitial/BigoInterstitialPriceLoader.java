/*
 * Loads a Bigo interstitial to learn its bid price. On success it hands the mediation layer both
 * the price and a BigoInterstitialAdLoader that already holds the loaded ad, so the later ad load
 * reuses that ad instead of sending a second request. loadPrice builds a request from the "SlotId"
 * credential and starts an asynchronous load. onError reports the SDK message, while onAdLoaded
 * reads the bid and wraps the ad.
 */
package com.solrivia.ads.adnetwork.bigo.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialPriceLoader extends BaseAdNetworkPriceLoader {

    public BigoInterstitialPriceLoader(AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig,
                adNetworkConfigIndex,
                adFormat);
    }

    @Override
    protected void loadPrice(String zone,
            AdNetworkPriceLoader.SuccessListener successListener,
            AdNetworkPriceLoader.ErrorListener errorListener) {

        // Uses the same credential key as the ad loader, so the priced ad and the one shown come
        // from the same slot.
        InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest.Builder()
                .withSlotId(getAdNetworkConfig().getCredentials().get("SlotId"))
                .build();
        // The listener is given to the builder before loadAd, so the single result of this request
        // reaches it.
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onError(AdError adError) {
                        emitError(errorListener, adError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // A null activity fails the price load even though the ad itself loaded;
                        // the ad is destroyed.
                        Activity activity = getActivity();
                        if (activity == null) {
                            interstitialAd.destroy();
                            emitError(errorListener, "Activity is null");
                            return;
                        }
                        // When the ad has no bid object, the price is 0.0. A bid priced at 1.25,
                        // for example, gives an AdInfo of 1.25.
                        double price = interstitialAd.getBid() != null ? interstitialAd.getBid()
                                .getPrice() : 0D;
                        // The same AdInfo object goes both to the success listener and into the
                        // new ad loader, so the price reported now matches the AdInfo the ad
                        // loader later emits with its displayable.
                        AdInfo adInfo = new AdInfo(getAdFormat(), price);
                        emitSuccess(successListener,
                                new BigoInterstitialAdLoader(getAdNetworkInitialization(),
                                        activity,
                                        getLogService(),
                                        getLogSessionId(),
                                        getAdNetworkConfig(),
                                        getAdNetworkConfigIndex(),
                                        adInfo,
                                        interstitialAd),
                                adInfo);
                    }
                }).build();
        interstitialAdLoader.loadAd(interstitialAdRequest);
    }
}
