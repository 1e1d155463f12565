/*
 * Loads one Vungle interstitial for the mediation layer and turns a successful load into a
 * VungleInterstitialDisplayable. loadAd reads the placement id from the network config
 * credentials, creates the SDK ad, attaches a listener and then calls load with the stored markup.
 * The outcome arrives later through that listener as either success or error. The same
 * InterstitialAd instance is handed to the displayable, which replaces this listener when it shows
 * the ad.
 */
package com.solrivia.ads.adnetwork.vungle.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

public class VungleInterstitialAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Passed unchanged to load(). The factory path supplies an empty string; the price loader
     * supplies the winning bid's markup.
     */
    private final String adMarkup;

    /**
     * The markup is stored as given; neither an empty string nor a bid's markup is checked before
     * it reaches load().
     */
    public VungleInterstitialAdLoader(AdNetworkInitialization initialization,
                                      Activity activity,
                                      LogService logService,
                                      String logSessionId,
                                      AdNetworkConfig adNetworkConfig,
                                      int adNetworkConfigIndex,
                                      AdInfo adInfo,
                                      String adMarkup) {
        super(initialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.adMarkup = adMarkup;
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // "placementId" is the only credential key read; a missing key yields null and ends the
        // load before any SDK object is created.
        String placementId = getAdNetworkConfig().getCredentials().get("placementId");

        if (placementId == null) {
            emitError(errorListener, "placementId is null");
            return;
        }

        // Each loadAd call builds a new SDK ad with a default AdConfig, so repeated calls never
        // share an ad object.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId, new AdConfig());

        // The listener is attached before load() is called, so callbacks from that load reach it.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                // The displayable takes its format from the AdInfo, and the same AdInfo is passed
                // along with it: the default price on the factory path, or the bid's AdInfo on the
                // bidding path.
                emitSuccess(successListener, new VungleInterstitialDisplayable(
                        getLogService(),
                        getLogSessionId(),
                        getAdNetworkConfig(),
                        getAdNetworkConfigIndex(),
                        getAdInfo().getAdFormat(),
                        interstitialAd),
                        getAdInfo());
            }

            @Override
            public void onAdFailedToLoad(BaseAd ad, VungleError e) {
                // The SDK error message becomes the error text. The playback callbacks below are
                // left empty because the displayable attaches its own listener for them.
                emitError(errorListener, e.getErrorMessage());
            }

            @Override
            public void onAdStart(BaseAd ad) {
            }

            @Override
            public void onAdImpression(BaseAd ad) {
            }

            @Override
            public void onAdEnd(BaseAd ad) {
            }

            @Override
            public void onAdClicked(BaseAd ad) {
            }

            @Override
            public void onAdLeftApplication(BaseAd ad) {
            }

            @Override
            public void onAdFailedToPlay(BaseAd ad, VungleError e) {
            }
        });

        interstitialAd.load(adMarkup);
    }

}
