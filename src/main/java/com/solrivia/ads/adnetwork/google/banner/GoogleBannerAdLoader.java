/*
 * Loads one Google banner. It reads the ad unit id for the configured banner size, builds an
 * AdView of that size, and turns the SDK's load callbacks into the loader's error or success
 * listeners. On success the loaded AdView is wrapped in a GoogleBannerDisplayable that carries the
 * session's logging context and the ad format, and is returned with the loader's AdInfo.
 */
package com.solrivia.ads.adnetwork.google.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class GoogleBannerAdLoader extends BaseBannerAdLoader {

    public GoogleBannerAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId,
                                AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener,
                          AdNetworkAdLoader.ErrorListener errorListener) {
        // Credentials are looked up per banner size, so one config can hold different ad unit ids
        // for different sizes; only the "placementId" entry is used.
        String placementId = AdNetworkConfigExt.getCredentialsBySize(getAdNetworkConfig(), getBannerSize()).get("placementId");

        AdView adView = new AdView(activity);
        // Only a missing entry is caught here; the load stops with an error before any request is
        // sent.
        if (placementId == null) {
            emitError(errorListener, "AdUnitId is empty");
            return;
        }


        adView.setAdUnitId(placementId);
        // The size is built from the BannerSize's own width and height in dp; for example, 320 and
        // 50 request a 320x50 banner rather than a predefined SDK size.
        adView.setAdSize(new AdSize(getBannerSize().width, getBannerSize().height));

        // The listener is attached before loadAd so that both outcomes reach the mediation
        // listeners; GoogleBannerDisplayable later replaces it to track clicks, closes and
        // impressions.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                emitError(errorListener, adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                GoogleBannerDisplayable displayable = new GoogleBannerDisplayable(
                        getLogService(),
                        getLogSessionId(),
                        getAdNetworkConfig(),
                        getAdNetworkConfigIndex(),
                        getAdInfo().getAdFormat(),
                        adView
                );
                emitSuccess(successListener, displayable, getAdInfo());
            }

        });

        // A default request with no extra targeting or parameters.
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }
}
