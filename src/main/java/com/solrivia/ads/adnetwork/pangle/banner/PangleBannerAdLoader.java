/*
 * Produces a PangleBannerDisplayable for the banner pipeline in one of two ways. If it was built
 * with a banner that is already loaded (as PangleBannerPriceLoader does after bidding), it wraps
 * that banner at once without a new request. If it was built with null (as PangleBannerFactory
 * does), it asks the PAG SDK for a new banner of the mapped size on the configured slot. Either
 * way, the result goes through emitSuccess with the AdInfo given at construction.
 */
package com.solrivia.ads.adnetwork.pangle.banner;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.adnetwork.pangle.PangleFactory;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;

public class PangleBannerAdLoader extends BaseBannerAdLoader {

    /**
     * Holds a banner that was already loaded and priced by PangleBannerPriceLoader, or null when
     * the loader must fetch its own.
     */
    @Nullable
    private final PAGBannerAd bannerAd;

    public PangleBannerAdLoader(@NonNull AdNetworkInitialization adNetworkInitialization,
                                @NonNull Activity activity,
                                @NonNull LogService logService,
                                @NonNull String logSessionId,
                                @NonNull AdNetworkConfig adNetworkConfig,
                                int adNetworkConfigIndex,
                                @NonNull AdInfo adInfo,
                                @NonNull BannerSize bannerSize,
                                @Nullable PAGBannerAd bannerAd) {
        super(adNetworkInitialization,
                activity,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adInfo,
                bannerSize);
        this.bannerAd = bannerAd;
    }

    @Override
    protected void loadAd(@NonNull Activity activity,
                          @NonNull String placementId,
                          @NonNull AdNetworkAdLoader.SuccessListener successListener,
                          @NonNull AdNetworkAdLoader.ErrorListener errorListener) {
        // Reusing the banner from the price step avoids a second network request. It also keeps
        // the ad that was priced as the same ad that is shown.
        if (bannerAd != null) {
            emitSuccess(successListener,
                    new PangleBannerDisplayable(getLogService(),
                            getLogSessionId(),
                            getAdNetworkConfig(),
                            getAdNetworkConfigIndex(),
                            getAdInfo().getAdFormat(),
                            bannerAd),
                    getAdInfo());
        } else {
            // Uses the same size mapping as the price loader, so a BANNER_300x250 request gets a
            // 300x250 slot and every other size gets 320x50.
            PAGBannerRequest request = new PAGBannerRequest(
                    PangleBannerPriceLoader.getPangleSize(getBannerSize()));
            String slotId = getAdNetworkConfig().getCredentials().get(PangleFactory.SLOT_ID);
            // A missing SLOT_ID credential is sent as an empty string instead of null, so the
            // failure comes back through onError.
            PAGBannerAd.loadAd(slotId != null ? slotId : "", request, new PAGBannerAdLoadListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The SDK error code is not passed on; only the message reaches the listener.
                    emitError(errorListener, errorMessage);
                }

                @Override
                public void onAdLoaded(PAGBannerAd pagBannerAd) {
                    emitSuccess(successListener,
                            new PangleBannerDisplayable(getLogService(),
                                    getLogSessionId(),
                                    getAdNetworkConfig(),
                                    getAdNetworkConfigIndex(),
                                    getAdInfo().getAdFormat(),
                                    pagBannerAd),
                            getAdInfo());
                }
            });
        }
    }
}
