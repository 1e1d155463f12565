/*
 * Loads one full-screen video ad and gives it to the caller as URLs plus tracking callbacks. load
 * initializes the Solrivia network and, in test mode, may pick a demo video creative id;
 * loadInterstitial then sets static PrebidMobile and Requester values and starts an
 * InterstitialAdUnit. On load, getNativeAd reads the unit's first creative model and winning bid
 * into a NativeInterstitialAdImpl. testMode and debugCreativeId carry over between loads, so
 * setTestMode should come before load.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.adnetwork.solrivia.SolriviaFactory;
import com.solrivia.ads.adnetwork.solrivia.demo.CreativesRow;
import com.solrivia.ads.adnetwork.solrivia.demo.DemoCreativeLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.data.AdUnitFormat;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.InterstitialAdUnit;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.Bid;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import com.solrivia.org.prebid.mobile.rendering.models.CreativeModelsMaker;
import com.solrivia.org.prebid.mobile.rendering.networking.DisplayNotifier;
import com.solrivia.org.prebid.mobile.rendering.networking.modelcontrollers.Requester;
import com.solrivia.org.prebid.mobile.rendering.video.VideoAdEvent;
import com.solrivia.org.prebid.mobile.rendering.video.VideoCreativeModel;

import java.util.EnumSet;
import java.util.HashMap;

public class NativeFullscreen {
    private static final String CONFIG_ID = "prebid-ita-native-video-interstitial-320-480";
    private final String ERID_TEST = "LdtCKH1Pg";
    private boolean testMode;
    /**
     * -1 means no demo creative; any other value makes loadInterstitial use the debug GET path for
     * that id, and the value is kept across loads until setTestMode(false).
     */
    private int debugCreativeId = -1;

    public void setTestMode(boolean isTest) {
        this.testMode = isTest;
        if (!this.testMode) this.debugCreativeId = -1;
    }

    /**
     * Results come back only through the callbacks, either of which may be null and is then
     * skipped.
     */
    public void load(Context context, OnLoad onLoad, OnError onError) {
        // Only the factory resolved for 50 is used, and only when it is a SolriviaFactory. Any
        // other result, including null, ends the load with an error before initialization.
        AdNetworkFactory adNetworkFactory = DefaultAdNetworkFactoryResolver.getInstance().resolve(SolriviaFactory.ID);
        if (!(adNetworkFactory instanceof SolriviaFactory)) {
            if (onError != null) onError.onError("Error initialization");
            return;
        }
        SolriviaFactory solriviaFactory = (SolriviaFactory) adNetworkFactory;
        AdNetworkInitialization solriviaInitialization = solriviaFactory.getInitialization();
        try {
            // The ad is requested only from the success callback, so nothing loads until
            // initialization finishes.
            solriviaInitialization.initialize(context, new AdNetworkConfig.Builder(SolriviaFactory.ID, "Solrivia").build(), () -> {
                if (!this.testMode) {
                    loadInterstitial(context, onLoad, onError);
                    return;
                }
                // An id chosen on an earlier test-mode load is reused without querying the demo
                // loader again.
                if (debugCreativeId != -1) {
                    loadInterstitial(context, onLoad, onError);
                } else {
                    // In test mode, use the first video demo creative that has an id
                    new DemoCreativeLoader().loadCreatives(creatives -> {
                        // The scan stops at the first row whose type contains "video" and whose id
                        // is non-empty, even if that id is not a number: rows [banner "7", video
                        // "", video "abc", video "12"] stop at "abc", the parse fails and the id
                        // stays -1.
                        for (int i = 0; i < creatives.getRows().size(); i++) {
                            CreativesRow row = creatives.getRows().get(i);
                            if (row.getAdType().contains("video") && !row.getCreativeId().isEmpty()) {
                                try {
                                    debugCreativeId = Integer.parseInt(row.getCreativeId());
                                } catch (Throwable ignored) {
                                    this.debugCreativeId = -1;
                                }
                                break;
                            }
                        }
                        // The ad is requested whether or not an id was found, and also when the
                        // demo list fails to load; only the host differs.
                        loadInterstitial(context, onLoad, onError);
                    }, error -> {
                        loadInterstitial(context, onLoad, onError);
                    });
                }
            }, message -> {
                if (onError != null) onError.onError(message);
            });
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException from initialize is reported through onError instead of
            // being thrown.
            if (onError != null) onError.onError(e.getMessage());
        }
    }

    /**
     * Each call overwrites static settings before creating the unit, so the most recent call's
     * values are the ones in effect.
     */
    private void loadInterstitial(Context context, OnLoad onLoad, OnError onError) {
        String sdkKey = AdsContextHolder.getAdsContext().getSdkKey();
        // The account id is the text before the first colon: "acct:key" gives "acct" and a key
        // with no colon is used whole; ":" splits into zero parts, leaving the account id
        // unchanged.
        String[] parts = sdkKey.split(":");
        if (parts.length > 0) PrebidMobile.setPrebidServerAccountId(parts[0]);
        PrebidMobile.setPrebidServerHost(Host.createCustomHost("https://ortb.adnetwork.example/bid"));
        // The flag follows debugCreativeId, so a load without a chosen id turns it back off; with
        // id 42 the host set below ends in creative_id=42.
        Requester.debugPlainGetRequest = this.debugCreativeId > -1;
        if (Requester.debugPlainGetRequest) {
            String solriviaAdmEndpoint = "https://publisher-reporting-api.adnetwork.example/adm?format=video&interstitial=1&creative_id=";
            PrebidMobile.setPrebidServerHost(Host.createCustomHost(solriviaAdmEndpoint + this.debugCreativeId));
            HashMap<String, String> customHeaders = new HashMap<>();
            customHeaders.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
            PrebidMobile.setCustomHeaders(customHeaders);
        }
        // Only VIDEO is requested, and the code never calls show; with onlyDataLoad set, the
        // loaded data is read back in getNativeAd.
        InterstitialAdUnit interstitialAdUnit = new InterstitialAdUnit(context, CONFIG_ID, EnumSet.of(AdUnitFormat.VIDEO));
        interstitialAdUnit.setOnlyDataLoad(true);
        interstitialAdUnit.setInterstitialAdUnitListener(new InterstitialAdUnitListener() {
            @Override
            public void onAdLoaded(InterstitialAdUnit interstitialAdUnit) {
                // With a null onLoad, a successful load is dropped without building the ad.
                if (onLoad != null) {
                    NativeInterstitialAd ad = getNativeAd(interstitialAdUnit);
                    onLoad.onLoad(ad);
                }
            }
            @Override
            public void onAdDisplayed(InterstitialAdUnit interstitialAdUnit) {}
            @Override
            public void onAdFailed(InterstitialAdUnit interstitialAdUnit, AdException e) {
                if (onError != null) onError.onError(e.getMessage());
            }
            @Override
            public void onAdClicked(InterstitialAdUnit interstitialAdUnit) {}
            @Override
            public void onAdClosed(InterstitialAdUnit interstitialAdUnit) {}
        });
        interstitialAdUnit.loadAd();
    }

    /**
     * Defaults are null URLs, an empty erid and no-op trackers, so the returned ad's track methods
     * can be called without null checks even when no video model is found.
     */
    private NativeInterstitialAd getNativeAd(InterstitialAdUnit interstitialAdUnit) {
        String videoUrl = null;
        String videoLocalUrl = null;
        Runnable trackClick = () -> {};
        Runnable trackImpression = () -> {};
        Runnable trackPlaybackEventStart = () -> {};
        Runnable trackPlaybackEventFirstQuartile = () -> {};
        Runnable trackPlaybackEventMidpoint = () -> {};
        Runnable trackPlaybackEventThirdQuartile = () -> {};
        Runnable trackPlaybackEventComplete = () -> {};
        Runnable trackPlaybackEventPause = () -> {};
        Runnable trackPlaybackEventResume = () -> {};
        String erid = "";

        CreativeModelsMaker.Result result = interstitialAdUnit.getCreativeModel();
        // Only the first creative model is read, and only if it is a VideoCreativeModel; otherwise
        // every default stays.
        if (result != null && result.creativeModels != null && !result.creativeModels.isEmpty()) {
            if (result.creativeModels.get(0) instanceof VideoCreativeModel) {
                VideoCreativeModel videoCreativeModel = (VideoCreativeModel) result.creativeModels.get(0);
                if (videoCreativeModel != null) {
                    videoUrl = videoCreativeModel.getSourceMediaUrl();
                    videoLocalUrl = videoCreativeModel.getLocalMediaUrl();
                    trackClick = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_CLICK);
                    String burl = null;
                    // Without a bid response or a winning bid, burl stays null and erid stays
                    // empty.
                    BidResponse bidResponse = interstitialAdUnit.getBidResponse();
                    if (bidResponse != null) {
                        Bid bid = bidResponse.getWinningBid();
                        if (bid != null) {
                            burl = bid.getBurl();
                            erid = bid.getNroa().getErid();
                        }
                    }
                    String finalBurl = burl;
                    // Each call sends the impression event and, if the bid had a burl, also
                    // notifies that URL.
                    trackImpression = () -> {
                        videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_IMPRESSION);
                        if (finalBurl != null) {
                            new DisplayNotifier(finalBurl).notifyDisplay();
                        }
                    };
                    trackPlaybackEventStart = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_START);
                    trackPlaybackEventFirstQuartile = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_FIRSTQUARTILE);
                    trackPlaybackEventMidpoint = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_MIDPOINT);
                    trackPlaybackEventThirdQuartile = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_THIRDQUARTILE);
                    trackPlaybackEventComplete = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_COMPLETE);
                    trackPlaybackEventPause = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_PAUSE);
                    trackPlaybackEventResume = () -> videoCreativeModel.trackVideoEvent(VideoAdEvent.Event.AD_RESUME);
                }
            }
        }

        // The test erid is used only in test mode and only when the bid gave none.
        if (erid.isEmpty() && this.testMode)
            erid = this.ERID_TEST;

        // Icon, title, description, seller, price, content rating and precautions are passed as
        // null and both ratings as 0.
        return new NativeInterstitialAdImpl(videoUrl, videoLocalUrl, null, null, erid, 0, 0, null, null,
                null, null, null, trackClick, trackImpression, trackPlaybackEventStart,
                trackPlaybackEventFirstQuartile, trackPlaybackEventMidpoint, trackPlaybackEventThirdQuartile,
                trackPlaybackEventComplete, trackPlaybackEventPause, trackPlaybackEventResume);
    }

    public interface OnLoad {
        void onLoad(NativeInterstitialAd nativeInterstitialAd);
    }

    /**
     * Gets the fixed text "Error initialization", an initialization error message, or an
     * exception's message.
     */
    public interface OnError {
        void onError(String message);
    }
}
