/*
 * Builds the rewarded ad loader, which ends by handing a displayable to the success listener. When
 * the constructor receives a unit that the price loader already loaded, loadAd wraps that unit at
 * once. When the unit is null, loadAd sets up and sends its own bid request, much as the price
 * loader does, and wraps the unit that the listener receives on load. The held unit also decides
 * whether notifyLose sends anything.
 */
package com.solrivia.ads.adnetwork.solrivia.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.adnetwork.solrivia.SolriviaLoseNotifier;
import com.solrivia.ads.adnetwork.solrivia.PlacementEcpmExtractor;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.RewardedAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener;

public class SolriviaRewardedAdLoader extends BaseAdNetworkAdLoader {
    /**
     * Null when the factory builds this loader directly, and non-null when the price loader passes
     * on a unit it has already loaded. It picks the branch taken in loadAd.
     */
    private final RewardedAdUnit rewardedAdUnit;

    public SolriviaRewardedAdLoader(
            AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdInfo adInfo,
            RewardedAdUnit rewardedAdUnit
    ) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.rewardedAdUnit = rewardedAdUnit;
    }

    @Override
    protected void loadAd(Activity activity, String tagId, AdNetworkAdLoader.SuccessListener successListener,
            AdNetworkAdLoader.ErrorListener errorListener) {
        // Pre-loaded path: the bid already came back during price loading, so success is emitted
        // at once and no second request is sent.
        if (rewardedAdUnit != null) {
            emitSuccess(
                    successListener,
                    new SolriviaRewardedDisplayable(
                            getLogService(),
                            getLogSessionId(),
                            getAdNetworkConfig(),
                            getAdNetworkConfigIndex(),
                            getAdInfo().getAdFormat(),
                            rewardedAdUnit
                    ),
                    getAdInfo()
            );
        } else {
            // Only the part of the SDK key before the first colon becomes the account id. For
            // example, "abc:def" splits to ["abc", "def"] and sets "abc". A key of ":" splits to
            // zero parts, so the length check skips it and the account id is left unchanged.
            if (getAdsContext() != null) {
                String sdkKey = getAdsContext().getSdkKey();
                String[] sdkKeyParts = sdkKey.split(":");
                if (sdkKeyParts.length > 0) {
                    PrebidMobile.setPrebidServerAccountId(sdkKeyParts[0]);
                }
            }
            // These PrebidMobile settings are static, so they are shared by every ad unit, and the
            // most recent call wins. They are set again before each request.
            PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://ortb.exchange.example/bid"));

            // Init rewarded ad unit
            RewardedAdUnit internalRewardedAdUnit = new RewardedAdUnit(
                    activity,
                    SolriviaRewardedPriceLoader.CONFIG_ID
            );
            // The tagId passed into loadAd is sent as the impression tag id of the request.
            internalRewardedAdUnit.setImpTagId(tagId);

            // A floor parsed from the placement takes priority. The configured bid floor is used
            // only when the placement gives none (null).
            Double ecpm = PlacementEcpmExtractor.getEcpmFromPlacement(tagId);
            if (ecpm == null) {
                ecpm = AdNetworkConfigExt.getBidFloor(getAdNetworkConfig());
            }
            internalRewardedAdUnit.setBidFloor(ecpm);

            // Country and IP are added only when an ads context exists, and are otherwise left
            // unset on the unit.
            AdsContext adsContext = getAdsContext();
            if (adsContext != null) {
                internalRewardedAdUnit.setCountryAlpha3(adsContext.getCountryAlpha3());
                internalRewardedAdUnit.setIp(adsContext.getIp());
            }

            internalRewardedAdUnit.setRewardedAdUnitListener(
                    new RewardedAdUnitListener() {
                        @Override
                        public void onAdLoaded(RewardedAdUnit rewardedAdUnit) {
                            emitSuccess(
                                    successListener,
                                    new SolriviaRewardedDisplayable(
                                            getLogService(),
                                            getLogSessionId(),
                                            getAdNetworkConfig(),
                                            getAdNetworkConfigIndex(),
                                            getAdInfo().getAdFormat(),
                                            rewardedAdUnit
                                    ),
                                    getAdInfo()
                            );
                        }

                        @Override
                        public void onAdFailed(RewardedAdUnit rewardedAdUnit, AdException e) {
                            // The failure reaches the caller only as the exception's message text.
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

            // The request runs asynchronously, and exactly one of onAdLoaded or onAdFailed above
            // completes it.
            internalRewardedAdUnit.loadAd();
        }
    }

    @Override
    public void notifyLose() {
        // Without a held unit there is no bid response to report, so a loser built by the factory
        // does nothing here.
        if (rewardedAdUnit == null) {
            return;
        }
        SolriviaLoseNotifier.notifyLose(rewardedAdUnit.getBidResponse());
    }
}
