/*
 * Wraps a Bigo rewarded video ad in a displayable for the mediation layer. It uses either an ad
 * that BigoRewardedPriceLoader already loaded while bidding, or one it loads now for the
 * configured slot. With a non-null ad from the constructor, loadAd wraps it at once and reports
 * success with the stored AdInfo. Otherwise it builds a request from the "SlotId" credential,
 * attaches a listener and starts an asynchronous load. The listener's callbacks report back
 * through the base class's emitSuccess and emitError.
 */
package com.solrivia.ads.adnetwork.bigo.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoRewardedAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Holds the ad passed in by BigoRewardedPriceLoader after a bid, or null when
     * BigoRewardedFactory builds this loader; it decides whether loadAd sends a request.
     */
    private RewardVideoAd rewardVideoAd;

    public BigoRewardedAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity,
            LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex, AdInfo adInfo, RewardVideoAd rewardVideoAd) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig,
                adNetworkConfigIndex, adInfo);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    protected void loadAd(Activity activity,
            String zone,
            AdNetworkAdLoader.SuccessListener successListener,
            AdNetworkAdLoader.ErrorListener errorListener) {
        // A preloaded ad skips the request, and the activity argument is used as given, without
        // the null check of the asynchronous path.
        if (rewardVideoAd != null) {
            emitSuccess(successListener, new BigoRewardedDisplayable(
                    getLogService(),
                    getLogSessionId(),
                    getAdNetworkConfig(),
                    getAdNetworkConfigIndex(),
                    getAdInfo().getAdFormat(),
                    activity, rewardVideoAd), getAdInfo());
            return;
        }

        // The slot id is read from the config's credentials under "SlotId", the same key the
        // rewarded price loader uses.
        RewardVideoAdRequest rewardVideoAdRequest = new RewardVideoAdRequest.Builder()
                .withSlotId(getAdNetworkConfig().getCredentials().get("SlotId"))
                .build();
        // A new SDK loader is built on each call, with its listener attached before loadAd starts
        // the request.
        RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError adError) {
                        // Only the SDK's message text reaches the error listener.
                        emitError(errorListener, adError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                        // The load finishes asynchronously, so the activity is read again here. A
                        // null one destroys the ad and is reported as an error instead of building
                        // a displayable without an activity.
                        Activity currentActivity = getActivity();
                        if (currentActivity == null) {
                            rewardVideoAd.destroy();
                            emitError(errorListener, "activity is null");
                            return;
                        }
                        emitSuccess(successListener, new BigoRewardedDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                currentActivity, rewardVideoAd), getAdInfo());
                    }
                })
                .build();
        adLoader.loadAd(rewardVideoAdRequest);
    }
}
