/*
 * Loads one Bigo banner and delivers it as a displayable. The banner factory builds this loader
 * with a null ad, so loadAd issues a fresh request. The price loader builds it with an ad it has
 * already fetched, which is then wrapped directly. In both cases the result is a
 * BigoBannerDisplayable paired with this loader's AdInfo, so the reported price is whatever AdInfo
 * the creator supplied.
 */
package com.solrivia.ads.adnetwork.bigo.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.adnetwork.bigo.BigoFactory;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerAdLoader extends BaseBannerAdLoader {

    /**
     * This field may be null, which means there is no pre-fetched ad and loadAd must request one.
     */
    private BannerAd bannerAd;

    public BigoBannerAdLoader(
            @NonNull final AdNetworkInitialization adNetworkInitialization,
            @NonNull final Activity activity,
            @NonNull final LogService logService,
            @NonNull final String logSessionId,
            @NonNull final AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            @NonNull final AdInfo adInfo,
            @NonNull final BannerSize bannerSize,
            BannerAd bannerAd
    ) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
        this.bannerAd = bannerAd;
    }

    @Override
    protected void loadAd(
            @NonNull final Activity activity,
            @NonNull final String zone,
            @NonNull final AdNetworkAdLoader.SuccessListener successListener,
            @NonNull final AdNetworkAdLoader.ErrorListener errorListener
    ) {
        // An ad already loaded during price loading is shown without a new request
        if(bannerAd != null) {
            emitSuccess(successListener, new BigoBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), bannerAd), getAdInfo());
            return;
        }
        // Only BANNER_300x250 maps to MEDIUM_RECTANGLE, and every other BannerSize requests the
        // standard BANNER size. The price loader repeats this mapping, so both must change
        // together.
        AdSize adSize = AdSize.BANNER;
        if(getBannerSize() == BannerSize.BANNER_300x250) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        // The slot id comes from the SlotId credential of this network's config.
        final BannerAdRequest adRequest = new BannerAdRequest.Builder()
                .withSlotId(getAdNetworkConfig().getCredentials().get(BigoFactory.SLOT_ID))
                .withAdSizes(adSize)
                .build();
        final BannerAdLoader bannerAdLoader = new BannerAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<BannerAd>() {
                    @Override
                    public void onError(@NonNull final AdError error) {
                        // Only the SDK's message text reaches the framework, and the other details
                        // of the AdError are not passed on.
                        emitError(errorListener, error.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull BannerAd ad) {
                        // The fresh ad is wrapped with the same arguments as the pre-fetched ad
                        // above, so both paths produce equivalent displayables.
                        emitSuccess(successListener, new BigoBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), ad), getAdInfo());
                    }
                })
                .build();
        bannerAdLoader.loadAd(adRequest);
    }

}
