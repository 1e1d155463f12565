/*
 * Runs one header-bidding request to price a Vungle placement. It first points the PrebidMobile
 * globals at the account and host, then sets up an InterstitialAdUnit with the formats, floor,
 * country and IP. It reports the result through the listener: either an error, or the winning
 * bid's price together with an ad loader that the subclass builds from the bid markup. A subclass
 * only chooses the formats and the floor, and supplies getAdLoader.
 */
package com.solrivia.ads.adnetwork.vungle;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.BaseAdNetworkPriceLoader;
import com.solrivia.ads.adnetwork.solrivia.SolriviaInitialization;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.data.AdUnitFormat;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.InterstitialAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.Bid;

import java.util.EnumSet;

/**
 * Runs a bid request for a Vungle placement to learn the price. The winning bid's markup is handed
 * to the subclass's ad loader, which loads the Vungle ad with it.
 */
public abstract class VungleBasePriceLoader extends BaseAdNetworkPriceLoader {

    /**
     * The config id handed to every InterstitialAdUnit this loader creates.
     */
    public static final String CONFIG_ID = "prebid-ita-vungle";

    /**
     * Passed unchanged to the ad unit; which formats may be bid on is up to the subclass.
     */
    private final EnumSet<AdUnitFormat> adUnitFormats;
    /**
     * A null floor falls back to the configured "bidfloor".
     */
    private final Double bidFloor;

    public VungleBasePriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat,
                                 EnumSet<AdUnitFormat> adUnitFormats, Double bidFloor) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.adUnitFormats = adUnitFormats;
        this.bidFloor = bidFloor;
    }

    @Override
    protected void loadPrice(String placementId, AdNetworkPriceLoader.SuccessListener successListener, AdNetworkPriceLoader.ErrorListener errorListener) {
        // The ad unit needs an Activity, so the request fails right away without one.
        Activity activity = getActivity();
        if (activity == null) {
            emitError(errorListener, "Activity is null");
            return;
        }
        AdsContext context = getAdsContext();
        if (context != null) {
            // The account id is the part of the SDK key before the first colon. For example,
            // "acc1:secret" gives "acc1", and a key with no colon is used whole.
            String[] parts = context.getSdkKey().split(":");
            if (parts.length > 0) {
                PrebidMobile.setPrebidServerAccountId(parts[0]);
            }
        }
        // These are process-wide PrebidMobile settings, set again before every request, so they
        // also apply to any other ad unit in the app.
        PrebidMobile.setPrebidServerHost(Host.createCustomHost(SolriviaInitialization.RTB_ENDPOINT));

        InterstitialAdUnit adUnit = new InterstitialAdUnit(activity, CONFIG_ID, adUnitFormats);
        // The impression tag id comes from the network config's "placementId" credential.
        adUnit.setImpTagId(getAdNetworkConfig().getCredentials().get("placementId"));
        // An explicit floor wins. For example, 0.5 gives a floor of 0.5, and null uses the
        // config's "bidfloor".
        adUnit.setBidFloor(bidFloor == null ? AdNetworkConfigExt.getBidFloor(getAdNetworkConfig()) : bidFloor);
        if (context != null) {
            adUnit.setCountryAlpha3(context.getCountryAlpha3());
            adUnit.setIp(context.getIp());
        }
        adUnit.setInterstitialAdUnitListener(new InterstitialAdUnitListener() {
            @Override
            public void onAdLoaded(InterstitialAdUnit interstitialAdUnit) {
                // Checked again because the activity may be gone by the time the bid returns.
                Activity activity = getActivity();
                if (activity == null) {
                    emitError(errorListener, "Activity is null");
                    return;
                }
                // A missing bid response and a response with no winner both end as "No bid".
                Bid bid = interstitialAdUnit.getBidResponse() == null ? null : interstitialAdUnit.getBidResponse().getWinningBid();
                if (bid == null) {
                    emitError(errorListener, "No bid");
                    return;
                }
                // The ad is priced at the winning bid, and its markup is handed to the subclass
                // loader, which will render that exact creative.
                AdInfo adInfo = new AdInfo(getAdFormat(), bid.getPrice());
                emitSuccess(successListener, getAdLoader(activity, adInfo, bid.getAdm()), adInfo);
            }

            @Override
            public void onAdDisplayed(InterstitialAdUnit interstitialAdUnit) {
            }

            @Override
            public void onAdFailed(InterstitialAdUnit interstitialAdUnit, AdException e) {
                // Load failures pass on only the exception's message.
                emitError(errorListener, e.getMessage());
            }

            @Override
            public void onAdClicked(InterstitialAdUnit interstitialAdUnit) {
            }

            @Override
            public void onAdClosed(InterstitialAdUnit interstitialAdUnit) {
            }
        });
        // Starts the request. Results arrive only through the listener above, and each one emits
        // exactly one success or error.
        adUnit.loadAd();
    }

    /**
     * adMarkup is the winning bid's markup.
     */
    protected abstract BaseAdNetworkAdLoader getAdLoader(Activity activity, AdInfo adInfo, String adMarkup);
}
