/*
 * Fetches a Bigo banner up front to learn its bid price, then packages the loaded ad into a
 * BigoBannerAdLoader that can later deliver it without a second request. The request is built the
 * same way as in BigoBannerAdLoader, with the size from the BannerSize mapping and the slot id
 * from the SlotId credential. SDK errors, and a missing activity when the load completes, are
 * reported through the error listener.
 */
package com.solrivia.ads.adnetwork.bigo.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerPriceLoader;
import com.solrivia.ads.adnetwork.bigo.BigoFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerPriceLoader extends BaseBannerPriceLoader {

    public BigoBannerPriceLoader(
            @NonNull final AdNetworkInitialization adNetworkInitialization,
            @NonNull final Activity activity,
            @NonNull final LogService logService,
            @NonNull final String logSessionId,
            @NonNull final AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull final AdFormat adFormat,
            @NonNull final BannerSize bannerSize
    ) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    protected void loadPrice(
            @NonNull String zone,
            @NonNull final AdNetworkPriceLoader.SuccessListener successListener,
            @NonNull final AdNetworkPriceLoader.ErrorListener errorListener
    ) {
        // This uses the same mapping as the ad loader: BANNER_300x250 becomes MEDIUM_RECTANGLE and
        // anything else becomes BANNER.
        AdSize adSize = AdSize.BANNER;
        if(getBannerSize() == BannerSize.BANNER_300x250) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        final BannerAdRequest adRequest = new BannerAdRequest.Builder()
                .withSlotId(getAdNetworkConfig().getCredentials().get(BigoFactory.SLOT_ID))
                .withAdSizes(adSize)
                .build();
        final BannerAdLoader bannerAdLoader = new BannerAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<BannerAd>() {
                    @Override
                    public void onError(@NonNull final AdError error) {
                        emitError(errorListener, error.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull BannerAd ad) {
                        // The load completes asynchronously, so the activity may already be gone.
                        // In that case the loaded ad is destroyed and an error is emitted.
                        Activity activity = getActivity();
                        if(activity == null) {
                            ad.destroy();
                            emitError(errorListener, "Activity is null");
                            return;
                        }
                        // Missing bid info is reported as a zero price
                        final double price = ad.getBid() != null ? ad.getBid().getPrice() : 0.0;
                        final AdInfo adInfo = new AdInfo(getAdFormat(), price);
                        // The ad is handed to the new loader instead of being destroyed. That
                        // loader's loadAd then takes its pre-fetched branch and wraps this same
                        // ad.
                        emitSuccess(successListener, new BigoBannerAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), adInfo, getBannerSize(), ad), adInfo);

                    }
                })
                .build();
        bannerAdLoader.loadAd(adRequest);
    }

}
