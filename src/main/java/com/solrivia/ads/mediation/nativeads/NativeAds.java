/*
 * Runs one native-ad request through a waterfall of ad network configurations, asking each
 * provider in turn for the ads still missing and reporting batches or a final list to an
 * AdLoadListener. The static loadAd builds an instance, registers it in a shared static list and
 * starts the first attempt. From then on, provider callbacks drive makeStep and the private loadAd
 * in a loop that moves to the next provider, retries the same one or restarts from the top.
 * Membership in that shared list marks a request as live, so callbacks that arrive after
 * completion are ignored. Success, failure and click events are logged under a per-request session
 * id, and each provider success or failure is handled on the main looper.
 */
package com.solrivia.ads.mediation.nativeads;

import android.content.Context;
import android.os.Handler;

import com.solrivia.ads.mediation.AdMediationSDK;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds manager logic for loading NativeAds
 */

public final class NativeAds implements NativeAdProvider.OnAdLoadListener, NativeAdProvider.OnAdClickListener {

    // MARK: Data Members

    private final NativeAdsManager nativeAdsManager;
    private final Context context;

    /**
     * May be null; every call through it is guarded, and with no listener a provider failure stops
     * the request.
     */
    private final AdLoadListener adLoadListener;
    private final String zone;
    /**
     * Waterfall order, indexed by currentProviderIndex; this is the list the manager returned when
     * the request started.
     */
    private final List<AdNetworkConfig> adNetworkConfigs;
    /**
     * Number of ads wanted; each provider is asked only for count minus the ads already collected.
     */
    private final int count;
    /**
     * When true, a short batch moves on to the next provider; when false, the waterfall restarts
     * at index 0.
     */
    private final boolean random;
    /**
     * When true, each batch goes to the listener as soon as it arrives; when false, ads are held
     * in the ads list and delivered together.
     */
    private final boolean async;
    /**
     * Ads collected so far across all providers of this request.
     */
    private final List<NativeAd> ads = new ArrayList<>();
    /**
     * Position in the waterfall; it may reach the list size, which loadAd treats as the end of a
     * pass.
     */
    private int currentProviderIndex;
    private int lastLoadedProviderIndex;
    /**
     * Counts passes and same-provider retries; the first makeStep from the static loadAd raises it
     * from 0 to 1.
     */
    int attemptCount = 0;
    public static final int MAX_ATTEMPT_COUNT = 5;
    /**
     * Requests still in progress: added on start, removed in onCompletion, and checked by
     * isCompleted, so a removed request drops later provider callbacks. Every access synchronizes
     * on the list itself.
     */
    private static final List<NativeAds> adRequests = new ArrayList<>();
    /**
     * Generated once per request with the tag native and attached to every log entry it sends.
     */
    private String sessionId = "";

    // MARK: Constructors

    private NativeAds(NativeAdsManager nativeAdsManager, Context context, String zone, List<AdNetworkConfig> adNetworkConfigs, int count, boolean random, boolean async, AdLoadListener adLoadListener) {
        this.nativeAdsManager = nativeAdsManager;
        this.context = context;
        this.zone = zone;
        this.adNetworkConfigs = adNetworkConfigs;
        this.count = count;
        this.random = random;
        this.async = async;
        this.adLoadListener = adLoadListener;
        this.sessionId = nativeAdsManager.getMediationContext().generateSessionId("native");
    }

    // MARK: Connector

    protected static void loadAd(NativeAdsManager nativeAdsManager, Context context, String zone, int count, boolean random, boolean async, AdLoadListener adLoadListener) {
        // With no configuration yet, nothing is reported to the listener; the call just returns.
        if (!nativeAdsManager.isInitialized()) {
            AdsATALog.i("#NativeAds NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        List<AdNetworkConfig> adNetworkConfigs = nativeAdsManager.getAdNetworkConfigs();

        // isInitialized only checks for a non-null list, so an empty list is rejected here.
        if (adNetworkConfigs == null || adNetworkConfigs.size() == 0) {
            AdsATALog.i("#NativeAds NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        NativeAds nativeAds = new NativeAds(nativeAdsManager, context, zone, adNetworkConfigs, count, random, async, adLoadListener);

        // Registered before the first step so that answers from the first provider find the
        // request live.
        synchronized (adRequests) {
            adRequests.add(nativeAds);
        }

        AdsATALog.i(String.format("#NativeAds: Start loading %s providers, count=%d, random=%b, async=%b", adNetworkConfigs.size(), count, random, async));

        // With the index at 0, this raises attemptCount to 1 and asks the first provider.
        nativeAds.makeStep(Action.RETRY_SAME_PROVIDER);
    }

    /**
     * Removing a request that is already gone leaves the list unchanged, so ending twice has no
     * further effect.
     */
    private void onCompletion() {
        synchronized (adRequests) {
            adRequests.remove(this);
            System.gc();
        }
    }

    private boolean isCompleted() {
        synchronized (adRequests) {
            return !adRequests.contains(this);
        }
    }

    private void loadAd() {
        // In test mode no provider is contacted: count placeholder ads are made, one per callback
        // when async or all in one list otherwise, always with the provider id test.
        if (AdMediationSDK.isTestModeEnabled()) {
            if (async) {
                for (int i = 0; i < count; i++) {
                    List<NativeAd> testAds = new ArrayList<>();
                    testAds.add(new TestNativeAd(context));
                    if (adLoadListener != null) {
                        adLoadListener.onLoadAd(testAds, "test");
                    }
                }
            } else {
                List<NativeAd> testAds = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    testAds.add(new TestNativeAd(context));
                }
                if (adLoadListener != null) {
                    adLoadListener.onLoadAd(testAds, "test");
                }
            }
            // Stop
            onCompletion();
            return;
        }
        // The end of the waterfall was passed, so start again from the top, or the retries of one
        // provider used up the budget. && binds tighter than ||: a request for a single ad that
        // has found nothing gives up after one pass. Otherwise it gives up once attemptCount
        // reaches 5. Example: 1→2→3→4→5, then stop. Retries of the same provider and restarts
        // after a short batch also use up this budget.
        if (adNetworkConfigs.size() <= currentProviderIndex || attemptCount > MAX_ATTEMPT_COUNT) {
            currentProviderIndex = 0;
            // restart again again and again
            if (attemptCount >= MAX_ATTEMPT_COUNT || count == 1 && ads.size() == 0) {
                // On giving up, a sync request gets the ads already collected with an empty
                // provider id (async ones had each batch already). Failure is reported only when
                // none were found.
                if (ads.size() > 0 && adLoadListener != null) {
                    if (!async) adLoadListener.onLoadAd(ads, "");
                } else {
                    notifyFailLoadAdAllProviders();
                }
                onCompletion();
                return;
            } else {
                attemptCount++;
            }
        }

        // The index is valid here because the block above resets an index past the end to 0.
        String id = adNetworkConfigs.get(currentProviderIndex).getName();
        AdsATALog.i(String.format("#NativeAds: Selected provider %s", id));
        // A null provider means the configuration could not be turned into a provider; it is
        // skipped without asking the listener for an action.
        NativeAdProvider provider = sharedProvider(id);
        // The listener decides on every step whether providers marked isRTB are skipped; with no
        // listener, none are.
        boolean skipRTBProvider = adLoadListener != null ? adLoadListener.onShouldSkipRTBProviders() : false;

        if (provider == null) {
            AdsATALog.i(String.format("#NativeAds: Unreachable provider %s", id));

            // Take next one
            AdsATALog.i("#NativeAds: Trying NEXT one");
            // Advancing calls straight back into loadAd, so a run of unreachable providers ends at
            // the wrap-around check above.
            makeStep(Action.TRY_NEXT_PROVIDER);
        } else if (provider.isRTB() && skipRTBProvider) {
            AdsATALog.i(String.format("#NativeAds: RTB Provider Skiped by DELEGATE >> id = %s", id));

            // Take next one
            AdsATALog.i("#NativeAds: Trying NEXT one");
            makeStep(Action.TRY_NEXT_PROVIDER);
        } else {
            AdsATALog.i(String.format("#NativeAds: REQUEST ADS on provider %s", id));
            // Example: count 3 with 2 ads already collected asks this provider for 1. The answer
            // comes back through onLoadAdSuccess or onLoadAdFailed.
            provider.loadAd(zone, count - ads.size());
        }
    }

    /**
     * RETRY_SAME_PROVIDER spends one attempt and asks the current provider again,
     * TRY_NEXT_PROVIDER moves the index by one, and NONE ends the request.
     */
    private void makeStep(Action action) {
        switch (action) {
            case RETRY_SAME_PROVIDER:
                attemptCount++;
                loadAd();
                break;
            case TRY_NEXT_PROVIDER:
                currentProviderIndex += 1;
                loadAd();
                break;
            default:
                onCompletion();
                break;
        }
    }

    // MARK: OnAdLoadListener

    @Override
    public void onLoadAdSuccess(final List<NativeAd> nativeAds, final NativeAdProvider provider) {
        // A provider may answer after the request ended, for example after the listener stopped
        // it; such answers are dropped.
        if (isCompleted()) {
            return;
        }

        // Clicks on ads from this provider come back through onAdClick for logging.
        provider.setOnAdClickListener(this);

        if (nativeAds != null) {
            lastLoadedProviderIndex = currentProviderIndex;
            //Runs ui thread
            new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                    sendLog(new SdkLog.Builder()
                            .format("native")
                            .sessionId(sessionId)
                            .isOK(true)
                            .waterfallIndex(currentProviderIndex)
                            .providerId(provider.getProviderId())
                            .rtbProviderId(provider.getRtbProviderId())
                            .build());

                    notifyLoadAd(nativeAds);
                }
            });
        } else {
            // A null list is handled as a provider failure, so the listener still chooses the next
            // action.
            onLoadAdFailed("ERROR parsing received Ad", provider);
        }
    }

    @Override
    public void onLoadAdFailed(final String error, final NativeAdProvider provider) {
        if (isCompleted()) {
            return;
        }

        // The listener's choice is made on the main looper, and the Action it returns drives the
        // next step.
        new Handler(context.getMainLooper()).post(new Runnable() {
            public void run() {
                sendLog(new SdkLog.Builder()
                        .format("native")
                        .sessionId(sessionId)
                        .waterfallIndex(currentProviderIndex)
                        .providerId(provider.getProviderId())
                        .rtbProviderId(provider.getRtbProviderId())
                        .errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN)
                        .build());

                // When the answer is NONE, notifyFailLoadAd has already ended the request, and
                // makeStep ends it again with no further effect.
                Action action = notifyFailLoadAd(error);
                makeStep(action);
            }
        });
    }

    // MARK: OnAdClickListener

    @Override
    public void onAdClick(NativeAdProvider provider) {
        // The waterfall index logged is currentProviderIndex at the time of the click.
        sendLog(new SdkLog.Builder()
                .format("native")
                .sessionId(sessionId)
                .isOK(true)
                .isClicked(true)
                .waterfallIndex(currentProviderIndex)
                .providerId(provider.getProviderId())
                .rtbProviderId(provider.getRtbProviderId())
                .build());
    }

    /**
     * Looks up the descriptor at currentProviderIndex and has the manager build a provider that
     * reports back to this request.
     */
    private NativeAdProvider sharedProvider(String id) {
        AdNetworkConfig providerDescriptor = adNetworkConfigs.get(currentProviderIndex);

        AdsATALog.i(String.format("#NativeAds: init provider %s: %s", providerDescriptor.getName(), providerDescriptor.getEcpm()));

        return nativeAdsManager.getProvider(context, providerDescriptor, this);
    }

    /**
     * Adds a batch to the ads list and decides whether the request is done. The index check only
     * affects the provider id; an out-of-range index gives an empty id.
     */
    private void notifyLoadAd(List<NativeAd> newAds) {
        String currentProviderId = "";
        if (currentProviderIndex < adNetworkConfigs.size()) {
            currentProviderId = adNetworkConfigs.get(currentProviderIndex).getName();
        } else {
            AdsATALog.i(String.format("#NativeAds: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, adNetworkConfigs.size()));
        }
        AdsATALog.i(String.format("#NativeAds: Did load ad >> provider id %s", currentProviderId));

        ads.addAll(newAds);

        if (async) {
            if (adLoadListener != null) {
                adLoadListener.onLoadAd(newAds, currentProviderId);
            }

            // Example, async, count 3: batches of 2 and then 1 are each passed on as they arrive,
            // and the second brings the total to 3, which ends the request.
            if (ads.size() >= count) {
                onCompletion();
            } else {
                // When random is true, the next provider in waterfall order is tried. Otherwise
                // loading restarts at index 0 as a new attempt, so attemptCount is raised.
                if (random) {
                    makeStep(Action.TRY_NEXT_PROVIDER);
                } else {
                    currentProviderIndex = 0;
                    makeStep(Action.RETRY_SAME_PROVIDER);
                }
            }
        } else if (!async && ads.size() < count) {
            if (random) {
                makeStep(Action.TRY_NEXT_PROVIDER);
            } else {
                currentProviderIndex = 0;
                makeStep(Action.RETRY_SAME_PROVIDER);
            }
        } else {
            // Only a sync request that reached count gets here. It receives the whole accumulated
            // list, which holds more than count ads if a provider returned extra.
            if (adLoadListener != null) {
                adLoadListener.onLoadAd(ads, currentProviderId);
            }
            onCompletion();
        }
    }

    /**
     * Asks the listener what to do after a failure. A missing listener or a null answer both
     * become NONE, which ends the request here before the caller acts on it.
     */
    private Action notifyFailLoadAd(String error) {
        String currentProviderId = "";
        if (currentProviderIndex < adNetworkConfigs.size()) {
            currentProviderId = adNetworkConfigs.get(currentProviderIndex).getName();
        } else {
            AdsATALog.i(String.format("#NativeAds: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, adNetworkConfigs.size()));
        }
        AdsATALog.i(String.format("#NativeAds: Did FAIL load ad >> provider id %s", currentProviderId));

        Action action = Action.NONE;
        if (adLoadListener != null) {
            action = adLoadListener.onFailLoadAd(error, currentProviderId);

            if (action == null) {
                action = Action.NONE;
            }
        }

        switch (action) {
            case RETRY_SAME_PROVIDER:
                AdsATALog.i("#NativeAds: Trying SAME one");
                break;
            case TRY_NEXT_PROVIDER:
                AdsATALog.i("#NativeAds: Trying NEXT one");
                break;
            default:
                // Stop
                AdsATALog.i(String.format("#NativeAds: STOPED loading by Delegate >> %s", adLoadListener));
                onCompletion();
                break;
        }

        return action;
    }

    /**
     * Called when loadAd gives up with no ads collected, or when there is no listener; in that
     * case it only logs.
     */
    private void notifyFailLoadAdAllProviders() {
        AdsATALog.i("#NativeAds: All Providers did FAIL load ad");
        if (adLoadListener != null) {
            //Runs ui thread
            new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                    adLoadListener.onFailLoadAdAllProviders();
                }
            });
        }
    }

    private void sendLog(SdkLog log) {
        nativeAdsManager.sendLog(log);
    }

    // MARK: Enums, Interfaces, Classes

    public enum Action {
        NONE,
        RETRY_SAME_PROVIDER,
        TRY_NEXT_PROVIDER,
    }

    /**
     * onLoadAd gets one batch when async or the full list when sync; onFailLoadAd may return null,
     * which is read as NONE; onShouldSkipRTBProviders is asked on every step that reaches a
     * provider.
     */
    public interface AdLoadListener {
        void onLoadAd(List<NativeAd> ad, String id);

        Action onFailLoadAd(String error, String id);

        void onFailLoadAdAllProviders();

        boolean onShouldSkipRTBProviders();
    }

}
