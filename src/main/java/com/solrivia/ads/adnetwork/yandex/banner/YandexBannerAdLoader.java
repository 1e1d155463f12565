/*
 * Loads one Yandex banner for a mediation request and wraps it in a YandexBannerDisplayable on
 * success. The ad unit id comes from the credentials that match the requested banner size. A view
 * is created, sized, given a load listener and then asked to load. On success, ownership of the
 * view passes to the displayable. On failure, the view is destroyed here.
 */
package com.solrivia.ads.adnetwork.yandex.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.Map;

public class YandexBannerAdLoader extends BaseBannerAdLoader {

    public YandexBannerAdLoader(AdNetworkInitialization initialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, BannerSize bannerSize) {
        super(initialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
    }

    @Override
    protected void loadAd(Activity activity, final String zone, final AdNetworkAdLoader.SuccessListener successListener, final AdNetworkAdLoader.ErrorListener errorListener) {
        BannerSize bannerSize = getBannerSize();
        // Credentials are chosen per banner size, so one config can hold different block ids for
        // different sizes.
        Map<String, String> credentials = AdNetworkConfigExt.getCredentialsBySize(getAdNetworkConfig(), bannerSize);
        final BannerAdView bannerAdView = new BannerAdView(activity);
        // The view gets a fixed size taken from the requested BannerSize. For example, a 320 by 50
        // request yields a 320 by 50 fixed ad size.
        bannerAdView.setAdSize(BannerAdSize.fixedSize(activity, bannerSize.width, bannerSize.height));
        bannerAdView.setAdUnitId(credentials.get("BLOCK_ID"));
        // The listener is attached before loadAd so that neither the load result nor the failure
        // callback can be missed.
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // The same view is handed to the displayable, which replaces this listener when it
                // is shown.
                emitSuccess(successListener, new YandexBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), bannerAdView), getAdInfo());
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // The view is destroyed on failure because no displayable will take ownership of
                // it.
                bannerAdView.destroy();
                emitError(errorListener, adRequestError.getDescription());
            }

            // Clicks and impressions are ignored while loading, since they only matter once the
            // displayable has installed its own listener.
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }
        });
        // The request carries no extra targeting.
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }
}
