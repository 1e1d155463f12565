/*
 * Loads one AppLovin banner or MREC on a new AppLovinAdView for each loadAd call. It gets the SDK
 * instance with the same credential key as AppLovinInitialization. The view is sized from the
 * configured BannerSize. On receipt, it wraps the view in an AppLovinBannerDisplayable and emits
 * success with this loader's AdInfo. On failure, it emits an error message that contains
 * AppLovin's error code.
 */
package com.solrivia.ads.adnetwork.applovin.banner;

import android.app.Activity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.adnetwork.applovin.AppLovinFactory;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

/**
 * Loads a single AppLovin banner or MREC and wraps it in a displayable for the Solrivia mediation
 * pipeline.
 */
public class AppLovinBannerAdLoader extends BaseBannerAdLoader {
    public AppLovinBannerAdLoader(AdNetworkInitialization initialization, Activity activity, LogService logService,
                                  String sessionId, AdNetworkConfig networkConfig, int configIndex,
                                  AdInfo adInfo, BannerSize bannerSize) {
        super(initialization, activity, logService, sessionId, networkConfig, configIndex, adInfo, bannerSize);
    }

    /**
     * Only BANNER_300x250 becomes MREC. Every other BannerSize falls through to the standard
     * BANNER size.
     */
    private AppLovinAdSize getAppLovinSize(BannerSize bannerSize) {
        switch (bannerSize) {
            case BANNER_300x250:
                return AppLovinAdSize.MREC;
        }
        return AppLovinAdSize.BANNER;
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener,
                          AdNetworkAdLoader.ErrorListener errorListener) {
        // Reads the same credential entry that AppLovinInitialization used. The zone parameter is
        // not used in this method.
        String sdkKey = getAdNetworkConfig().getCredentials().get(AppLovinFactory.SDK_KEY);
        AppLovinSdkSettings settings = new AppLovinSdkSettings(activity);
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(sdkKey, settings, activity);
        // A new view is created for each load, so each displayable owns its own view.
        AppLovinAdView bannerView = new AppLovinAdView(appLovinSdk, getAppLovinSize(getBannerSize()), activity);
        // The listener is attached before loadNextAd so the result callback has a receiver when it
        // fires.
        bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // The displayable is created only on success and wraps the same view that received
                // the ad.
                AppLovinBannerDisplayable bannerDisplayable = new AppLovinBannerDisplayable(getLogService(),
                        getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(),
                        getAdInfo().getAdFormat(), bannerView);
                emitSuccess(successListener, bannerDisplayable, getAdInfo());
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The numeric code is appended as-is. For example, errorCode -1 gives "failed to
                // load applovin banner -1".
                emitError(errorListener, "failed to load applovin banner " + errorCode);
            }
        });
        bannerView.loadNextAd();
    }
}
