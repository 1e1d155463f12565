/*
 * Sends a rewarded bid request to learn a price before anything is shown. loadPrice sets the
 * account, host, tag id, floor and location on a new unit, then waits for the result. On load, it
 * reads the winning bid's price and emits a SolriviaRewardedAdLoader that holds the already-loaded
 * unit, so the later ad load sends no second request. Failures and a missing Activity end in
 * emitError.
 */
package com.solrivia.ads.adnetwork.solrivia.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkPriceLoader;
import com.solrivia.ads.adnetwork.solrivia.PlacementEcpmExtractor;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.RewardedAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener;

public class SolriviaRewardedPriceLoader extends BaseAdNetworkPriceLoader {
    /**
     * The ad loader also uses this id when it has to send its own request.
     */
    public static final String CONFIG_ID = "prebid-ita-video-rewarded-320-480";

    public SolriviaRewardedPriceLoader(
            AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdFormat adFormat
    ) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected void loadPrice(String slotId, AdNetworkPriceLoader.SuccessListener successListener,
            AdNetworkPriceLoader.ErrorListener errorListener) {
        Activity activity = getActivity();
        // A RewardedAdUnit is built with an Activity, so the request cannot be made without one.
        if (activity == null) {
            emitError(errorListener, "Activity is null");
            return;
        }

        // Only the text before the first colon of the SDK key is used as the account id. For
        // example, "abc:def" gives "abc".
        if (getAdsContext() != null) {
            String sdkKey = getAdsContext().getSdkKey();
            String[] sdkKeyParts = sdkKey.split(":");
            if (sdkKeyParts.length > 0) {
                PrebidMobile.setPrebidServerAccountId(sdkKeyParts[0]);
            }
        }
        // This is a static, shared setting, so it is set again before every request.
        PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://ortb.exchange.example/bid"));

        // Init rewarded ad unit
        RewardedAdUnit internalRewardedAdUnit = new RewardedAdUnit(
                activity,
                SolriviaRewardedPriceLoader.CONFIG_ID
        );
        internalRewardedAdUnit.setImpTagId(slotId);

        // The floor from the placement wins. When the placement gives none (null), the configured
        // bid floor is used instead.
        Double ecpm = PlacementEcpmExtractor.getEcpmFromPlacement(slotId);
        if (ecpm == null) {
            ecpm = AdNetworkConfigExt.getBidFloor(getAdNetworkConfig());
        }
        internalRewardedAdUnit.setBidFloor(ecpm);

        AdsContext adsContext = getAdsContext();
        if (adsContext != null) {
            internalRewardedAdUnit.setCountryAlpha3(adsContext.getCountryAlpha3());
            internalRewardedAdUnit.setIp(adsContext.getIp());
        }

        internalRewardedAdUnit.setRewardedAdUnitListener(
                new RewardedAdUnitListener() {
                    @Override
                    public void onAdLoaded(RewardedAdUnit rewardedAdUnit) {
                        // Loading finishes asynchronously, so the Activity is checked again,
                        // because the loader that is about to be emitted needs one.
                        Activity activity = getActivity();
                        if (activity == null) {
                            emitError(errorListener, "Activity is null");
                            return;
                        }

                        final double price;
                        // The price is the winning bid's price. For example, a winning bid of 1.25
                        // gives 1.25, while a missing response or missing winning bid gives 0.
                        if (rewardedAdUnit.getBidResponse() != null &&
                                rewardedAdUnit.getBidResponse().getWinningBid() != null) {
                            price = rewardedAdUnit.getBidResponse().getWinningBid().getPrice();
                        } else {
                            price = 0;
                        }

                        // The same AdInfo goes to the listener and into the loader, so both report
                        // the same price.
                        AdInfo adInfo = new AdInfo(getAdFormat(), price);
                        // The loaded unit is handed on, so the emitted loader succeeds at once
                        // without a new request, and its notifyLose can report this bid response.
                        emitSuccess(
                                successListener,
                                new SolriviaRewardedAdLoader(
                                        getAdNetworkInitialization(),
                                        activity,
                                        getLogService(),
                                        getLogSessionId(),
                                        getAdNetworkConfig(),
                                        getAdNetworkConfigIndex(),
                                        adInfo,
                                        rewardedAdUnit
                                ),
                                adInfo
                        );
                    }

                    @Override
                    public void onAdFailed(RewardedAdUnit rewardedAdUnit, AdException e) {
                        // Only the exception's message text reaches the error listener.
                        emitError(errorListener, e.getMessage());
                    }

                    @Override
                    public void onAdDisplayed(RewardedAdUnit rewardedAdUnit) {
                        // ignore
                    }

                    @Override
                    public void onAdClicked(RewardedAdUnit rewardedAdUnit) {
                        // ignore
                    }

                    @Override
                    public void onAdClosed(RewardedAdUnit rewardedAdUnit) {
                        // ignore
                    }

                    @Override
                    public void onUserEarnedReward(RewardedAdUnit rewardedAdUnit) {
                        // ignore
                    }
                }
        );

        // The request is asynchronous, and its result arrives only through the listener registered
        // above.
        internalRewardedAdUnit.loadAd();
    }
}
