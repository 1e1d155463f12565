/*
 * Bids for a banner by loading one through the PAG SDK and reading its price from the ad's media
 * extra info. If no usable price comes back, it falls back to the config's default price. The
 * loaded banner is then wrapped in a PangleBannerAdLoader, so the later load step shows this same
 * ad without another request. getPangleSize is shared with PangleBannerAdLoader so that both steps
 * ask for the same size.
 */
package com.solrivia.ads.adnetwork.pangle.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.BaseBannerPriceLoader;
import com.solrivia.ads.adnetwork.pangle.PangleFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;

public class PangleBannerPriceLoader extends BaseBannerPriceLoader {
    public PangleBannerPriceLoader(@NonNull AdNetworkInitialization adNetworkInitialization,
                                   @NonNull Activity activity,
                                   @NonNull LogService logService,
                                   @NonNull String logSessionId,
                                   @NonNull AdNetworkConfig adNetworkConfig,
                                   int adNetworkConfigIndex,
                                   @NonNull AdFormat adFormat,
                                   @NonNull BannerSize bannerSize) {
        super(adNetworkInitialization,
                activity,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat,
                bannerSize);
    }

    /**
     * Only BANNER_300x250 maps to the 300x250 SDK size. Every other BannerSize falls back to
     * 320x50.
     */
    static PAGBannerSize getPangleSize(@NonNull BannerSize bannerSize) {
        if (bannerSize == BannerSize.BANNER_300x250) {
            return PAGBannerSize.BANNER_W_300_H_250;
        } else {
            return PAGBannerSize.BANNER_W_320_H_50;
        }
    }

    @Override
    protected void loadPrice(@NonNull String placementId,
                             @NonNull AdNetworkPriceLoader.SuccessListener successListener,
                             @NonNull AdNetworkPriceLoader.ErrorListener errorListener) {
        PAGBannerRequest request = new PAGBannerRequest(getPangleSize(getBannerSize()));
        String slotId = getAdNetworkConfig().getCredentials().get(PangleFactory.SLOT_ID);

        // A missing SLOT_ID becomes an empty string, so the SDK reports the failure through
        // onError.
        PAGBannerAd.loadAd(slotId != null ? slotId : "", request, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                // The loader built below needs an Activity. If none is available, the bid is
                // reported as an error and the loaded banner is not passed on.
                Activity activity = getActivity();
                if (activity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }

                // The price is read from the "price" entry of the ad's media extra info and cast
                // to String.
                String priceString = (String)pagBannerAd.getMediaExtraInfo().get("price");

                // The starting value is the default derived from the config's eCPM. It stays in
                // place if the price is missing or unreadable.
                double price = BaseAdNetworkFormatFactory.getDefaultPrice(
                        getAdNetworkConfig().getEcpm());
                // For example, "1.25" gives 1.25. A null price becomes "", which throws
                // NumberFormatException; the catch swallows it and the eCPM default is kept.
                try {
                    price = Double.parseDouble(priceString != null ? priceString : "");
                } catch (Throwable th) { }

                // The banner that was just loaded is handed to the ad loader. Its loadAd then
                // emits it directly instead of making a new request.
                AdNetworkAdLoader adNetworkAdLoader = new PangleBannerAdLoader(
                        getAdNetworkInitialization(),
                        activity,
                        getLogService(),
                        getLogSessionId(),
                        getAdNetworkConfig(),
                        getAdNetworkConfigIndex(),
                        new AdInfo(getAdFormat(), price),
                        getBannerSize(),
                        pagBannerAd);
                // The same parsed price goes to the listener and into the loader's own AdInfo, so
                // the bid and the later load report one value.
                emitSuccess(successListener, adNetworkAdLoader,
                        new AdInfo(getAdFormat(), price));
            }
        });
    }
}
