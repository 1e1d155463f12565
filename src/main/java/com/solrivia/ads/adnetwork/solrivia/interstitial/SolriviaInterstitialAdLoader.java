/*
 * Loads an interstitial through the Prebid rendering InterstitialAdUnit and wraps it in a
 * SolriviaInterstitialDisplayable. It works in two modes. If it was built with a unit already
 * loaded by SolriviaInterstitialPriceLoader, loadAd reports success at once with that unit. If it
 * was built with null, as SolriviaInterstitialFactory does, it sets PrebidMobile's global account
 * and host, builds and loads a new unit, and reports success from that unit's load callback.
 * notifyLose forwards the held unit's bid response to SolriviaLoseNotifier.
 */
package com.solrivia.ads.adnetwork.solrivia.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.adnetwork.solrivia.SolriviaLoseNotifier;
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
import com.solrivia.org.prebid.mobile.rendering.networking.modelcontrollers.Requester;

import java.util.EnumSet;
import java.util.HashMap;

public class SolriviaInterstitialAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Static and shared by every loader. Any value above -1 switches each later fresh load into
     * the debug request path, with this creative id in the query.
     */
    public static int debugCreativeId = -1;

    /**
     * Null unless a price loader supplied an already loaded unit. The fresh unit built in loadAd
     * is a local variable and is never stored here, so notifyLose does nothing for loaders built
     * with null.
     */
    private final InterstitialAdUnit interstitialAdUnit;
    public SolriviaInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, InterstitialAdUnit interstitialAdUnit) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.interstitialAdUnit = interstitialAdUnit;
    }

    @Override
    protected void loadAd(Activity activity, String placementId, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // Pre-loaded path: no network work is done, and placementId and activity are not used.
        if (interstitialAdUnit != null) {
            emitSuccess(
                successListener,
                new SolriviaInterstitialDisplayable(
                    getLogService(),
                    getLogSessionId(),
                    getAdNetworkConfig(),
                    getAdNetworkConfigIndex(),
                    getAdInfo().getAdFormat(),
                    interstitialAdUnit
                ),
                getAdInfo()
            );
            return;
        }
        if (getAdsContext() != null) {
            // The account id is the text before the first colon of the SDK key, so "abc:xyz" gives
            // "abc" and a key without a colon is used whole. A key of just ":" splits into an
            // empty array, which leaves the account as it was.
            String[] parts = getAdsContext().getSdkKey().split(":");
            if (parts.length > 0) {
                String accountId = parts[0];
                PrebidMobile.setPrebidServerAccountId(accountId);
            }
        }
        // PrebidMobile settings are static, so this host applies process-wide to every unit loaded
        // afterwards.
        PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://ortb.adnetwork.example/bid"));

        // The flag is written on every fresh load, so setting debugCreativeId back to -1 turns the
        // debug path off at the next load.
        Requester.debugPlainGetRequest = debugCreativeId > -1;

        if (Requester.debugPlainGetRequest) {
            // Replaces the bid host set just above with one that has the creative id appended, and
            // sends a custom Authorization header through setCustomHeaders.
            PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://publisher-reporting-api.adnetwork.example/adm?format=video&interstitial=1&creative_id=" + debugCreativeId));

            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "YOUR_REPORTING_API_KEY");
            PrebidMobile.setCustomHeaders(map);
        }


        // The default offers both banner and video. VIDEO narrows the set to video only, IMAGE
        // narrows it to banner only, and any other format keeps both.
        EnumSet<AdUnitFormat> set = EnumSet.of(AdUnitFormat.BANNER, AdUnitFormat.VIDEO);
        if (getAdInfo().getAdFormat() == AdFormat.VIDEO) {
            set = EnumSet.of(AdUnitFormat.VIDEO);
        } else if (getAdInfo().getAdFormat() == AdFormat.IMAGE) {
            set = EnumSet.of(AdUnitFormat.BANNER);
        }

        InterstitialAdUnit interstitialAdUnit = new InterstitialAdUnit(
                activity,/* Context required for InterstitialAdUnit*/
                "prebid-ita-display-interstitial-320-480",/* configId of Prebid Interstitial ad unit configuration*/
                set/* Define the AdFormat of InterstitialAdUnit*/
        );

        interstitialAdUnit.setImpTagId(placementId);
        // A price taken from the placement wins. When the extractor returns null, the floor comes
        // from the network config instead.
        Double ecpm = PlacementEcpmExtractor.getEcpmFromPlacement(placementId);
        interstitialAdUnit.setBidFloor(ecpm == null ? AdNetworkConfigExt.getBidFloor(getAdNetworkConfig()) : ecpm);

        AdsContext context = getAdsContext();
        // Country and IP are attached only when an AdsContext exists; otherwise the unit loads
        // without them.
        if (context != null) {
            interstitialAdUnit.setCountryAlpha3(context.getCountryAlpha3());
            interstitialAdUnit.setIp(context.getIp());
        }

        // This listener serves only the load. Once SolriviaInterstitialDisplayable wraps the unit,
        // it replaces this listener.
        interstitialAdUnit.setInterstitialAdUnitListener(new InterstitialAdUnitListener() {
            @Override
            public void onAdLoaded(InterstitialAdUnit interstitialAdUnit) {
                // getAdInfo() is passed unchanged, and no bid price is read here. For loaders made
                // by the factory, this means the price stays the factory's default.
                emitSuccess(
                    successListener,
                    new SolriviaInterstitialDisplayable(
                        getLogService(),
                        getLogSessionId(),
                        getAdNetworkConfig(),
                        getAdNetworkConfigIndex(),
                        getAdInfo().getAdFormat(),
                        interstitialAdUnit
                    ),
                    getAdInfo()
                );
            }

            @Override
            public void onAdDisplayed(InterstitialAdUnit interstitialAdUnit) {

            }

            @Override
            public void onAdFailed(InterstitialAdUnit interstitialAdUnit, AdException e) {
                // The exception message goes straight to the error listener and may be null, as
                // getMessage allows.
                emitError(errorListener, e.getMessage());
            }

            @Override
            public void onAdClicked(InterstitialAdUnit interstitialAdUnit) {

            }

            @Override
            public void onAdClosed(InterstitialAdUnit interstitialAdUnit) {

            }
        });
        // Starts the asynchronous request; the listener above delivers the outcome.
        interstitialAdUnit.loadAd();
    }

    @Override
    public void notifyLose() {
        // Loaders built by the factory hold no unit, so there is no bid response to report.
        if (interstitialAdUnit == null) {
            return;
        }
        SolriviaLoseNotifier.notifyLose(interstitialAdUnit.getBidResponse());
    }
}
