/*
 * Runs a bid request for an interstitial and reports its price. loadPrice sets PrebidMobile's
 * global account and host, then builds an InterstitialAdUnit for the chosen formats, with the
 * placement as tag id and a bid floor, and loads it. When the unit loads, the winning bid's price
 * becomes the AdInfo price. The caller then receives a SolriviaInterstitialAdLoader already
 * holding the unit, so the later ad load needs no second request. A missing activity or a failed
 * load is reported to the error listener.
 */
package com.solrivia.ads.adnetwork.solrivia.interstitial;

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
import com.solrivia.org.prebid.mobile.api.data.AdUnitFormat;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.InterstitialAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;

import java.util.EnumSet;

public class SolriviaInterstitialPriceLoader extends BaseAdNetworkPriceLoader {

    /**
     * The config id used for every unit built here; SolriviaInterstitialAdLoader writes the same
     * literal inline.
     */
    public static final String CONFIG_ID = "prebid-ita-display-interstitial-320-480";

    public SolriviaInterstitialPriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected void loadPrice(String placementId, AdNetworkPriceLoader.SuccessListener successListener, AdNetworkPriceLoader.ErrorListener errorListener) {
        Activity activity = getActivity();
        // Checked before any PrebidMobile state changes, so a missing activity leaves the global
        // settings untouched.
        if (activity == null) {
            emitError(errorListener, "Activity is null");
            return;
        }
        if (getAdsContext() != null) {
            // Same split as in the ad loader: "abc:xyz" gives "abc", and ":" gives an empty array,
            // which leaves the account as it was.
            String[] parts = getAdsContext().getSdkKey().split(":");
            if (parts.length > 0) {
                String accountId = parts[0];
                PrebidMobile.setPrebidServerAccountId(accountId);
            }
        }
        // This path never reads debugCreativeId or writes Requester.debugPlainGetRequest. The
        // static flag keeps whatever the last fresh ad load set.
        PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://ortb.adnetwork.example/bid"));

        // VIDEO narrows the set to video only, IMAGE to banner only, and any other format keeps
        // both.
        EnumSet<AdUnitFormat> set = EnumSet.of(AdUnitFormat.BANNER, AdUnitFormat.VIDEO);
        if (getAdFormat() == AdFormat.VIDEO) {
            set = EnumSet.of(AdUnitFormat.VIDEO);
        } else if (getAdFormat() == AdFormat.IMAGE) {
            set = EnumSet.of(AdUnitFormat.BANNER);
        }

        InterstitialAdUnit interstitialAdUnit = new InterstitialAdUnit(
                activity,/* Context required for InterstitialAdUnit*/
                CONFIG_ID,/* configId of Prebid Interstitial ad unit configuration*/
                set/* Define the AdFormat of InterstitialAdUnit*/
        );

        interstitialAdUnit.setImpTagId(placementId);
        Double ecpm = PlacementEcpmExtractor.getEcpmFromPlacement(placementId);
        // A price taken from the placement wins; if it is null, the config's bid floor is used.
        interstitialAdUnit.setBidFloor(ecpm == null ? AdNetworkConfigExt.getBidFloor(getAdNetworkConfig()) : ecpm);

        AdsContext context = getAdsContext();
        if (context != null) {
            interstitialAdUnit.setCountryAlpha3(context.getCountryAlpha3());
            interstitialAdUnit.setIp(context.getIp());
        }

        interstitialAdUnit.setInterstitialAdUnitListener(new InterstitialAdUnitListener() {
            @Override
            public void onAdLoaded(InterstitialAdUnit interstitialAdUnit) {
                // Checked again on load because getActivity can return null by the time the
                // request finishes. In that case the loaded unit is reported as an error instead.
                Activity activity = getActivity();
                if (activity == null) {
                    emitError(errorListener, "Activity is null");
                    return;
                }
                // Stays 0 when there is no bid response or no winning bid, so such a load still
                // succeeds with a price of 0.
                double price = 0;

                if (interstitialAdUnit.getBidResponse() != null && interstitialAdUnit.getBidResponse().getWinningBid() != null) {
                    price = interstitialAdUnit.getBidResponse().getWinningBid().getPrice();
                }
                AdInfo adInfo = new AdInfo(
                    getAdFormat(),
                    price
                );
                // The returned ad loader takes this same unit and AdInfo, so its loadAd succeeds
                // immediately and its notifyLose can report this bid response.
                emitSuccess(
                    successListener,
                    new SolriviaInterstitialAdLoader(
                        getAdNetworkInitialization(),
                        activity,
                        getLogService(),
                        getLogSessionId(),
                        getAdNetworkConfig(),
                        getAdNetworkConfigIndex(),
                        adInfo,
                        interstitialAdUnit
                    ),
                    adInfo
                );
            }

            @Override
            public void onAdDisplayed(InterstitialAdUnit interstitialAdUnit) {

            }

            @Override
            public void onAdFailed(InterstitialAdUnit interstitialAdUnit, AdException e) {
                // The message is passed through unchanged and may be null.
                emitError(errorListener, e.getMessage());
            }

            @Override
            public void onAdClicked(InterstitialAdUnit interstitialAdUnit) {

            }

            @Override
            public void onAdClosed(InterstitialAdUnit interstitialAdUnit) {

            }
        });
        // Starts the asynchronous bid request; the listener above delivers the price or the error.
        interstitialAdUnit.loadAd();
    }
}
