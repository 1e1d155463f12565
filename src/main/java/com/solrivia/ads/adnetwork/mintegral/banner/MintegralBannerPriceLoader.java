/*
 * Requests a Mintegral header bid for a banner and turns a winning response into a priced ad
 * loader. loadPrice builds a BidManager from the size-specific placement and unit ids and the
 * banner's width and height, registers a listener, then calls bid(). On success, it parses the
 * price, wraps it in an AdInfo, and returns a MintegralBannerIABAdLoader that carries the bid
 * token. On failure, it reports the network's error message.
 */
package com.solrivia.ads.adnetwork.mintegral.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.util.Map;

public class MintegralBannerPriceLoader extends BaseBannerPriceLoader {
    public MintegralBannerPriceLoader(AdNetworkInitialization adNetworkInitialization,
                                      Activity activity,
                                      LogService logger,
                                      String logSessionId,
                                      AdNetworkConfig adNetworkConfig,
                                      int adNetworkConfigIndex,
                                      @NonNull AdFormat adFormat,
                                      @NonNull BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }


    @Override
    protected void loadPrice(String zone,
                             @NonNull final AdNetworkPriceLoader.SuccessListener successListener,
                             @NonNull final AdNetworkPriceLoader.ErrorListener errorListener) {
        final AdNetworkConfig adNetworkConfig = getAdNetworkConfig();
        final BannerSize bannerSize = getBannerSize();
        // Uses the same size-keyed credential lookup as MintegralBannerAdLoader, so the bid and
        // the later load use matching ids for this size.
        Map<String, String> credentials = AdNetworkConfigExt.getCredentialsBySize( adNetworkConfig, bannerSize);

        // The bid request uses the banner's own width and height.
        BidManager bidManager = new BidManager(new BannerBidRequestParams(credentials.get("placementId"),
                credentials.get("adUnitId"), bannerSize.width, bannerSize.height));

        // The listener is registered before bid() so that no response can arrive without a
        // handler.
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorMsg) {
                emitError(errorListener, errorMsg);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                Activity activity = getActivity();
                // The ad loader built below needs an activity. If none is available when the bid
                // answers, the bid is reported as an error even though the network responded.
                if (activity == null) {
                    emitError(errorListener, "Activity is null");
                    return;
                }

                // bidPrice stays 0 if getPrice throws or returns text that Double.parseDouble
                // rejects, for example null or "abc". A response of "1.25" gives 1.25.
                double bidPrice = 0;
                String price = "";
                try {
                    price = bidResponsed.getPrice();
                    bidPrice = Double.parseDouble(price);
                } catch (Throwable ex) {
                }

                // The same AdInfo goes to the listener as the price and into the ad loader, so the
                // loaded ad reports the bid price.
                AdInfo adInfo = new AdInfo(getAdFormat(), bidPrice);
                emitSuccess(successListener, new MintegralBannerIABAdLoader(getAdNetworkInitialization(), activity,
                        getLogService(),
                        getLogSessionId(),
                        adNetworkConfig,
                        getAdNetworkConfigIndex(),
                        adInfo,
                        bannerSize,
                        bidResponsed.getBidToken()), adInfo);
            }
        });
        // Sends the request. The result arrives later through onSuccessed or onFailed.
        bidManager.bid();
    }
}
