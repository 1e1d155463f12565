/*
 * Loads a Bigo rewarded video ad to learn its bid price. On success it hands the mediation layer
 * the price together with a BigoRewardedAdLoader that already holds the loaded ad, so the ad load
 * later reuses it without a second request. loadPrice builds a request from the "SlotId"
 * credential and starts an asynchronous load. The callbacks either report the SDK message or read
 * the bid and wrap the ad.
 */
package com.solrivia.ads.adnetwork.bigo.rewarded;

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
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoRewardedPriceLoader extends BaseAdNetworkPriceLoader {

    public BigoRewardedPriceLoader(AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig,
                adNetworkConfigIndex,
                adFormat);
    }

    @Override
    protected void loadPrice(String zone,
            AdNetworkPriceLoader.SuccessListener successListener,
            AdNetworkPriceLoader.ErrorListener errorListener) {

        // Uses the same credential key as BigoRewardedAdLoader, so the price and the shown ad
        // belong to one slot.
        RewardVideoAdRequest rewardVideoAdRequest = new RewardVideoAdRequest.Builder()
                .withSlotId(getAdNetworkConfig().getCredentials().get("SlotId"))
                .build();
        RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError adError) {
                        emitError(errorListener, adError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                        // A null activity fails the price load even though the ad itself loaded;
                        // the ad is destroyed.
                        Activity activity = getActivity();
                        if (activity == null) {
                            rewardVideoAd.destroy();
                            emitError(errorListener, "activity is null");
                            return;
                        }
                        // When the ad has no bid, the price is 0.0. A bid priced at 0.8, for
                        // example, gives an AdInfo of 0.8.
                        double price =
                                rewardVideoAd.getBid() != null ? rewardVideoAd.getBid().getPrice()
                                        : 0d;
                        // One AdInfo object is shared by the success callback and the new ad
                        // loader, keeping the bid price and the later displayable's AdInfo the
                        // same.
                        AdInfo adInfo = new AdInfo(getAdFormat(), price);
                        emitSuccess(successListener, new BigoRewardedAdLoader(
                                getAdNetworkInitialization(),
                                activity, getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                adInfo, rewardVideoAd), adInfo);
                    }
                })
                .build();
        // The listener was attached on the builder, so this request's single result reaches the
        // callbacks above.
        adLoader.loadAd(rewardVideoAdRequest);
    }
}
