/*
 * Runs an interstitial ad waterfall. An adapter builds an ordered list of providers. Non-RTB
 * providers are loaded one at a time, and the load callbacks keep the chain going until
 * getCacheSize ads have loaded. A show request walks the list from adProviderIndex through
 * findProviderToShowAd, first honouring each provider's shouldShow limit and then, after clearing
 * bans, once more without it. RTB providers are loaded only when a show is requested, and the walk
 * resumes in onRtbLoadSuccess or onRtbLoadFailed. The last provider loaded or shown is kept as a
 * fallback, and a 10-second check on the main thread retries loading while nothing has loaded.
 */
package com.solrivia.ads.mediation.interstitialads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.InterstitialAdFormatConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.RewardAdFormatConfig;
import com.solrivia.ads.mediation.RewardSettings;
import com.solrivia.ads.mediation.SdkLog;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdsManager implements InterstitialProvider.Listener {
    /**
     * Fallback cache size, used when the format config is missing, is of another type, or has a
     * non-positive cache size.
     */
    private static final int ACTIVE_PROVIDER_LIMIT = 2;
    /**
     * Delay in seconds before each checkInitialization task fires.
     */
    private static final int REINIT_INTERVAL_SEC = 10;

    private final MediationContext mediationContext;
    private final LogService logService;
    /**
     * The ordered waterfall returned by the populate adapter, where list order is try order;
     * isOnlyRTBWaterfall compares its size with rtbProviderCount.
     */
    private List<InterstitialProvider> adProvidersList = new ArrayList<>();
    /**
     * Position of the next provider the show walk will try; it goes back to 0 after a show or when
     * the walk runs past the end.
     */
    private int adProviderIndex = 0;
    /**
     * Used when the walk shows nothing. It is set to the first entry on population, then to the
     * provider that last loaded or showed.
     */
    private InterstitialProvider reservedProvider = null;
    /**
     * The notify methods and updateProvidersSDK do nothing until initializeAllProviders sets this;
     * stop clears it.
     */
    private boolean initializationStarted = false;
    private boolean firstAdLoad = true;
    /**
     * Set once the last list entry has been started or the list is all RTB; in automatic mode it
     * stops further preloading.
     */
    private boolean allInitialized = false;
    /**
     * True while an RTB load for a show is pending; both showInterstitial overloads return at once
     * until an RTB callback clears it.
     */
    private boolean isInitializedWaiting = false;
    /**
     * Successful loads since the last reset, compared with getCacheSize to decide whether to keep
     * loading.
     */
    private int loadedProviderCount = 0;
    private int rtbProviderCount = 0;
    /**
     * Set when a show is requested before the list exists, so onLoadSuccess can retry that show
     * once an ad loads.
     */
    private boolean tryShowWhenNotInitialized = false;
    private String zoneToShow = null;
    private boolean isShowing;
    private String mAdType = "interstitial";
    /**
     * Held weakly, so getActivity can return null, and several paths then do nothing.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private InterstitialListener interstitialListener;
    /**
     * Posts listener callbacks and the periodic check onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether the current walk honours shouldShow; it is kept in a field so the RTB callbacks
     * continue in the same mode.
     */
    private boolean isWithLimit;
    private ScheduledExecutorService checkInitializationWorker = null;
    private ScheduledFuture checkInitializationFuture = null;
    /**
     * Empty until the list is populated, then regenerated on every close so each shown ad is
     * logged under its own session.
     */
    private String sessionId = "";

    public InterstitialAdsManager(MediationContext mediationContext, LogService logService) {
        this.logService = logService;
        this.mediationContext = mediationContext;
    }

    @Override
    public String getAdType() {
        return mAdType;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }


    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    private MediationContext getMediationContext() {
        return mediationContext;
    }

    /**
     * For example, a config cache size of 3 returns 3, while 0 or -1 returns 2.
     */
    private int getCacheSize() {
        AdFormatConfig adFormatConfig = getMediationContext().getAdFormatConfig(getAdType());
        if (!(adFormatConfig instanceof InterstitialAdFormatConfig)) {
            return ACTIVE_PROVIDER_LIMIT;
        }
        InterstitialAdFormatConfig config = (InterstitialAdFormatConfig) adFormatConfig;
        if (config.getCacheSize() > 0) {
            return config.getCacheSize();
        } else {
            return ACTIVE_PROVIDER_LIMIT;
        }
    }

    /**
     * Returns the weight of the first provider, in list order, that is available for the last
     * requested zone, or 0 when none is.
     */
    public int getHighestAvailableWeight() {
        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adProvider = adProvidersList.get(i);
            if (adProvider.isAvailable(zoneToShow)) {
                return adProvider.getAdNetworkConfig().getWeight();
            }
        }
        return 0;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isAvailable(String adType, String zone) {

        // RTB ads are loaded at show time, so an all-RTB list is reported as available without
        // asking any provider.
        if(isOnlyRTBWaterfall()) return true;

        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adProvider = adProvidersList.get(i);
            // Asking for "interstitial" matches a provider of any type.
            if ((adType.equals("interstitial") || adProvider.getAdType().equals(adType)) && adProvider.isAvailable(zone)) {
                return true;
            }
        }
        // Besides answering, this can resume preloading: in automatic mode, with the cache full
        // but providers still unstarted, the count goes back to 0 and the next provider loads.
        if (!getMediationContext().isManualInterstitialLoadingMode() && !allInitialized && loadedProviderCount == getCacheSize()) {
            loadedProviderCount = 0;
            startInitializationNextProvider();
        }
        return false;
    }

    public boolean isInitialized() {
        // stop keeps the list, so this stays true after stop.
        return adProvidersList.size() > 0;
    }

    public void showInterstitial(String zone) {
        // A request made while an earlier RTB load is pending is dropped.
        if (isInitializedWaiting) return;

        displayInterstitial("interstitial", zone);
    }

    public void showInterstitial(String adType, String zone) {
        if (isInitializedWaiting) return;

        displayInterstitial(adType, zone);
    }

    private void displayInterstitial(String adType, String zoneToShow) {
        // The zone is kept for every request, as the RTB callbacks show and log it after their
        // asynchronous load. Before the provider list exists, the request is kept too, so
        // onLoadSuccess can retry the show. The code still falls through to the search and the
        // reserved-provider fallback.
        this.zoneToShow = zoneToShow;
        if (!isInitialized()) {
            tryShowWhenNotInitialized = true;
            SdkLog errorLog = new SdkLog.Builder()
                    .format(adType)
                    .providerId(1)
                    .errorCode(LogService.ERROR_SDK_NOT_STARTED)
                    .sessionId("2")
                    .build();
            sendLog(errorLog);
        }

        Activity activity = getActivity();
        if (activity != null) {
            // When the walk finds nothing, the listener decides: with no listener, or when
            // onInterstitialFailedToShow returns true, the reserved provider is used. An RTB
            // reserved provider is loaded and answers through the RTB callbacks.
            if (!findProviderToShowAd(activity, adType, zoneToShow)) {
                // Fall back to the reserved provider
                if (getInterstitialListener() == null || getInterstitialListener().onInterstitialFailedToShow(adType)) {
                    if (reservedProvider != null) {
                        try {
                            if (reservedProvider.isRTB()) {
                                reservedProvider.initializeProviderSDK(activity, zoneToShow);
                                isInitializedWaiting = true;
                            } else {
                                reservedProvider.showAd(zoneToShow);
                            }
                            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[reserved] =%s= show.", adType, reservedProvider.getAdNetworkConfig().getName()));
                        } catch (Exception e) {
                            AdsATALog.e(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[reserved] =%s= failed show: %s", adType, reservedProvider.getAdNetworkConfig().getName(), e.getMessage()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a walk that honours each provider's shouldShow limit.
     */
    protected boolean findProviderToShowAd(Activity activity, String adType, String zone) {
        return findProviderToShowAd(activity, adType, zone, true);
    }


    /**
     * Each call inspects one provider and recurses with the index advanced, so the recursion depth
     * grows with the list size. It returns true when a non-RTB ad shows or an RTB load starts,
     * with that result still pending. For example, in automatic mode with three providers, none
     * available: indices 0, 1 and 2 each start a load, the index hits 3, bans reset, a second pass
     * without the limit repeats 0 to 2, and then it returns false.
     */
    protected boolean findProviderToShowAd(Activity activity, String adType, String zone, boolean isWithLimit) {
        this.isWithLimit = isWithLimit;
        if (adProvidersList.size() > 0) {
            // The walk ran past the end. The index rewinds for the next request and, if the cache
            // is full but providers remain unstarted, loading continues before the failure is
            // logged.
            if (adProvidersList.size() <= adProviderIndex) {
                adProviderIndex = 0;
                if (!allInitialized && loadedProviderCount == getCacheSize()) {
                    loadedProviderCount = 0;
                    startInitializationNextProvider();
                }

                AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider. " +
                        "Probably was initialized wrong adType.", adType));
                SdkLog errorLog = new SdkLog.Builder()
                        .format(adType)
                        .sessionId(sessionId)
                        .waterfallIndex(LogService.WF_INDEX_ALL_PROVIDERS_FAILED_AFTER_RETRY)
                        .providerId(1)
                        .zone(zone)
                        .errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN)
                        .build();
                sendLog(errorLog);
                return false;
            }

            InterstitialProvider adProvider = adProvidersList.get(adProviderIndex);
            if (adType.equals("interstitial") || adProvider.getAdType().equals(adType)) {
                // The ad is shown later in onRtbLoadSuccess, so true here means a load is pending,
                // not that an ad showed.
                if (adProvider.isRTB()) {
                    isInitializedWaiting = true;
                    adProvider.initializeProviderSDK(activity, zone);
                    return true;
                } else {
                    // With the limit off, shouldShow is ignored and availability alone decides.
                    if (adProvider.isAvailable(zone) && (adProvider.shouldShow() || !this.isWithLimit)) {
                        tryShowWhenNotInitialized = false;
                        isShowing = true;
                        adProvider.showAd(zone);
                        adProvider.incShow();
                        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.", adType, adProviderIndex, adProvider.getAdNetworkConfig().getName()));
                        SdkLog sdkLog = new SdkLog.Builder()
                                .format(adType)
                                .sessionId(sessionId)
                                .isOK(true)
                                .waterfallIndex(adProviderIndex)
                                .providerId(adProvider.getAdNetworkConfig().getId())
                                .rtbProviderId(adProvider.getRtbProviderId())
                                .zone(zone)
                                .build();
                        sendLog(sdkLog);

                        // Save last showed provider for reserve case
                        reservedProvider = adProvider;
                        // If the last list entry just showed while the cache is full and providers
                        // remain unstarted, the count is set to 1 and the next provider starts
                        // loading.
                        if (!allInitialized && loadedProviderCount == getCacheSize() && adProviderIndex == adProvidersList.size() - 1) {
                            loadedProviderCount = 1;
                            startInitializationNextProvider();
                        }
                        // The next request starts again from the top of the waterfall.
                        adProviderIndex = 0;
                        return true;
                    } else {
                        //If ad wasn't ready to show, try to initialize
                        if (!getMediationContext().isManualInterstitialLoadingMode()) {
                            // This load gets a null zone, while the RTB load at show time gets the
                            // requested zone.
                            adProvider.initializeProviderSDK(activity, null);
                            SdkLog sdkLog = new SdkLog.Builder()
                                    .format(adType)
                                    .sessionId(sessionId)
                                    .waterfallIndex(adProviderIndex)
                                    .providerId(adProvider.getAdNetworkConfig().getId())
                                    .rtbProviderId(adProvider.getRtbProviderId())
                                    .zone(zone)
                                    .errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN)
                                    .build();
                            sendLog(sdkLog);
                            adProviderIndex++;
                            // The limited pass is exhausted, so bans are cleared and the walk
                            // repeats once with the limit off. The unlimited pass cannot enter
                            // this branch, so there are at most two passes.
                            if (this.isWithLimit && adProviderIndex >= adProvidersList.size()) {
                                adProviderIndex = 0;
                                resetBan();
                                // do one more loop with out limit
                                return findProviderToShowAd(activity, adType, zone, false);
                            }
                            return findProviderToShowAd(activity, adType, zone, this.isWithLimit);
                        } else {
                            // In manual mode nothing is loaded here; the provider is just skipped.
                            adProviderIndex++;
                            return findProviderToShowAd(activity, adType, zone, isWithLimit);
                        }
                    }
                }
            } else {
                //Try search deeper
                adProviderIndex++;
                return findProviderToShowAd(activity, adType, zone, isWithLimit);
            }
        } else {
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no ready %s AdProviders. Please check isAvailableAd(AdMediationSDK.%s) method or use callbacks.", adType, adType.toUpperCase()));
            SdkLog errorLog = new SdkLog.Builder()
                    .sessionId(sessionId)
                    .format(adType)
                    .providerId(1)
                    .zone(zone)
                    .errorCode(LogService.ERROR_PROVIDER_EMPTY_QUEUE)
                    .build();
            sendLog(errorLog);
            return false;
        }
    }

    private void resetBan() {
        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adProvider = adProvidersList.get(i);
            adProvider.resetBan();
        }
    }


    /**
     * With ignoreInitialized false, this reloads the first non-RTB provider whatever its state. In
     * automatic mode it does nothing once allInitialized is set.
     */
    public void loadNext() {
        startInitializationNextProvider(false);
    }

    private void startInitializationNextProvider() {
        startInitializationNextProvider(true);

    }

    /**
     * Loads at most one non-RTB provider per call: with ignoreInitialized true, the first one
     * still NOT_STARTED; with false, the first one in any state. If every non-RTB entry has
     * started and the last entry is non-RTB, one more call with false reloads the first non-RTB
     * one. For example, with [A started, B RTB, C started], A is reloaded.
     */
    void startInitializationNextProvider(boolean ignoreInitialized) {
        Activity activity = getActivity();
        // With no activity, nothing loads and no state changes.
        if (activity == null) return;
        // In manual mode the call goes ahead even after all providers have started, so loadNext
        // keeps working.
        if (allInitialized && !getMediationContext().isManualInterstitialLoadingMode())
            return; // if all instantiated - return
        boolean needUpdate = false;
        // RTB providers are counted anew on each pass
        rtbProviderCount = 0;
        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adProvider = adProvidersList.get(i);
            if (adProvider.isRTB()) {
                rtbProviderCount++;
            } else {
                // The loop stops at the first load, so rtbProviderCount counts only the RTB
                // entries before it; it equals the list size only after a full pass with nothing
                // loaded.
                if (adProvider.getInitializationState() == InitializationState.NOT_STARTED || !ignoreInitialized) {
                    adProvider.initializeProviderSDK(activity, null);
                    if (i == adProvidersList.size() - 1) {
                        allInitialized = true;
                    }
                    break;
                } else if (i == adProvidersList.size() - 1) {
                    needUpdate = true;
                }
            }
        }

        // An all-RTB list has nothing to preload, so it counts as fully initialized.
        if (isOnlyRTBWaterfall()) {
            allInitialized = true;
        }

        if (needUpdate && ignoreInitialized) {
            startInitializationNextProvider(false);
        }
    }

    /**
     * Replaces the list and resets the index and RTB count; a new session id is made. With
     * initProviders false nothing loads until initializeAllProviders. An empty list, or a
     * NullPointerException such as from a null list, reports No Fill, but that reaches the
     * listener only if initializationStarted is already set.
     */
    public void createProviderPriorityLists(String adType, InterstitialAdProviderPopulateAdapter adapter, boolean initProviders) {
        AdsATALog.i(String.format("%s module initialization started.", adType));
        try {
            this.mAdType = adType;
            adProviderIndex = 0;
            rtbProviderCount = 0;
            adProvidersList = adapter.populate(this);
            if (adProvidersList.size() > 0) {
                reservedProvider = adProvidersList.get(0);
                sessionId = mediationContext.generateSessionId(getAdType());
                if (initProviders)
                    initializeAllProviders();
                AdsATALog.i(String.format("==========\nInstantiating %sProvider with the highest eCPM...", adType));
            } else {
                AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider for further initialization.", adType));
                notifyInterstitialLoadFail();
            }
        } catch (NullPointerException e) {
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider for further initialization.", adType));
            notifyInterstitialLoadFail();
        }
    }

    public boolean isInitializationStarted() {
        return initializationStarted;
    }

    /**
     * The provider list, session id and isShowing are kept, so isInitialized() still returns true
     * after stop(). The pending check and its executor end; initializeAllProviders starts them
     * again.
     */
    public void stop() {
        if (checkInitializationFuture != null) {
            checkInitializationFuture.cancel(false);
            checkInitializationFuture = null;
        }
        if (checkInitializationWorker != null) {
            checkInitializationWorker.shutdown();
            checkInitializationWorker = null;
        }
        initializationStarted = false;
        firstAdLoad = true;
        adProviderIndex = 0;
        reservedProvider = null;

        allInitialized = false;
        loadedProviderCount = 0;
        rtbProviderCount = 0;
        tryShowWhenNotInitialized = false;
        for (int i = 0; i < adProvidersList.size(); i++) {
            adProvidersList.get(i).stop();
        }
    }

    /**
     * The flag is set first because the notify methods check it. The RTB test uses the count just
     * computed by the first load call, and the periodic check runs only in automatic mode for
     * lists that are not all RTB.
     */
    public void initializeAllProviders() {
        initializationStarted = true;
        startInitializationNextProvider();
        if (!getMediationContext().isManualInterstitialLoadingMode() && !isOnlyRTBWaterfall()) {
            checkInitialization();
        }
    }

    /**
     * At most one check is pending at a time. The task fires on the executor's thread every 10
     * seconds and runs on the main thread, where the providers' callbacks change the same state.
     * It re-arms only while loadedProviderCount is 0, so the first successful load ends the chain.
     */
    void checkInitialization() {
        // The executor is created lazily and reused; stop shuts it down and clears it, so the next
        // call creates a new one.
        if (checkInitializationWorker == null) {
            checkInitializationWorker = Executors.newSingleThreadScheduledExecutor();
        }
        if (checkInitializationFuture != null) return;
        checkInitializationFuture = checkInitializationWorker.schedule(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stop() cleared the future: the check was cancelled after it fired.
                        if (checkInitializationFuture == null) return;
                        checkInitializationFuture = null;
                        if (loadedProviderCount == 0) {
                            // With every provider started and still nothing available, the
                            // listener gets No Fill. allInitialized is then cleared, so the
                            // following call can load again.
                            if (allInitialized) {
                                if (!isAvailable(mAdType, zoneToShow)) {
                                    notifyInterstitialLoadFail();
                                    allInitialized = false;
                                }
                            }
                            startInitializationNextProvider();
                            checkInitialization();
                        }
                    }
                });
            }
        }, REINIT_INTERVAL_SEC, TimeUnit.SECONDS);
    }

    /**
     * The activity is stored even before initialization starts, so later loads have one. Any
     * action other than RESUME drops a pending show request, and providers never started are
     * skipped.
     */
    public void updateProvidersSDK(ProviderUpdateAction action, Activity activity) {
        setActivity(activity);
        if (!initializationStarted) return;
        AdsATALog.i(getClass().getName() + ".updateProvidersSDK(" + action + ")");
        if (action != ProviderUpdateAction.RESUME) {
            tryShowWhenNotInitialized = false;
        }
        for (int i = 0; i < adProvidersList.size(); i++) {
            InterstitialProvider adProvider = adProvidersList.get(i);
            if (adProvider.getInitializationState() != InitializationState.NOT_STARTED) {
                adProvider.updateProviderSDK(action, activity);
            }
        }
    }

    /**
     * After a show, the reserved provider is the one that showed, so this dismisses that ad.
     */
    public void dismiss() {
        if (reservedProvider != null) {
            reservedProvider.dismiss();
        }
    }

    protected boolean isFirstAdLoad() {
        return firstAdLoad;
    }

    /**
     * firstAdLoad is cleared even without a listener, so in automatic mode only the first load is
     * ever reported. The listener runs on the UI thread only while the activity is alive.
     */
    protected void notifyFirstInterstitialLoad(String networkName) {
        if (!initializationStarted) return;
        firstAdLoad = false;
        Activity activity = getActivity();
        if (getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getInterstitialListener().onFirstInterstitialLoad(mAdType, networkName);
                }
            });
        }
    }

    protected void notifyInterstitialLoadFail() {
        // Like the first-load notice, this does nothing before initialization or without a live
        // activity.
        if (!initializationStarted) return;
        Activity activity = getActivity();
        if (getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getInterstitialListener().onInterstitialFailLoad(mAdType, "No Fill");
                }
            });
        }
    }

    /**
     * It is also true for an empty list while the count is 0. The count changes only in
     * startInitializationNextProvider, createProviderPriorityLists and stop.
     */
    protected boolean isOnlyRTBWaterfall() {
        return rtbProviderCount == adProvidersList.size();
    }

    private void sendLog(SdkLog sdkLog) {
        logService.send(sdkLog);
    }

    @Override
    public void onInitializationFailed(InterstitialProvider provider, boolean firstFailure) {
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: Provider %s initialize crash.", provider.getAdNetworkConfig().getName()));//Provider isn't initialize
        if (provider != null && provider.getAdNetworkConfig() != null) {
            // The fixed waterfall index marks this log as an initialization failure, not a show
            // attempt.
            SdkLog errorLog = new SdkLog.Builder()
                    .format(getAdType())
                    .sessionId("I")
                    .waterfallIndex(LogService.WF_INDEX_PROVIDER_FAILED_TO_INITIALIZE)
                    .providerId(provider.getAdNetworkConfig().getId())
                    .rtbProviderId(provider.getRtbProviderId())
                    .errorCode(LogService.ERROR_PROVIDER_NOT_INITIALIZED)
                    .build();
            sendLog(errorLog);
        }

        // Moves on to the next provider only on the provider's first failure.
        if (firstFailure) {
            startInitializationNextProvider();
        }
    }

    @Override
    public void onLoadSuccess(InterstitialProvider provider) {
        // The count goes up first so the cache check below sees this load. A pending show request
        // is retried before any more loading.
        loadedProviderCount++;
        if (tryShowWhenNotInitialized && !isShowing()) {
            displayInterstitial(provider.getAdType(), zoneToShow);
        }
        // In automatic mode loading continues until the cache is full. For example, with a cache
        // of 2, the first success brings the count to 1, which is below 2, so the next provider
        // loads; the second brings it to 2 and loading stops.
        if (!mediationContext.isManualInterstitialLoadingMode() && loadedProviderCount < getCacheSize()) {
            startInitializationNextProvider();
        }
        reservedProvider = provider;//Initiate reserve provider, for the case when every next provider will return false for isAvailable.
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD AVAILABLE ", provider.getAdNetworkConfig().getName(), provider.getAdType()));//Provider return true for isAvailable()
        // In manual mode every load is reported as a first load; in automatic mode only the first.
        if (mediationContext.isManualInterstitialLoadingMode() || isFirstAdLoad()) {
            notifyFirstInterstitialLoad(provider.getAdNetworkConfig().getName());
        }
    }

    @Override
    public void onLoadFailed(InterstitialProvider provider, boolean firstFailure, String message) {
        // In automatic mode the next provider is tried only on the failing provider's first failure.
        if (firstFailure || getMediationContext().isManualInterstitialLoadingMode()) {
            startInitializationNextProvider();
        }
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD UNAVAILABLE. Error code: %s", provider.getAdNetworkConfig().getName(), mAdType, message));//Provider return false for isAvailable()
    }

    @Override
    public void onAdStarted(InterstitialProvider provider) {
        if (getInterstitialListener() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getInterstitialListener().onInterstitialStarted(provider.getAdType(), provider.getAdNetworkConfig().getName());
                }
            });
        }
    }

    @Override
    public void onAdClosed(InterstitialProvider provider) {
        // A new session id makes later logs belong to the next ad. Clearing isShowing lets
        // onLoadSuccess retry a pending show.
        sessionId = mediationContext.generateSessionId(getAdType());
        isShowing = false;
        if (getInterstitialListener() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getInterstitialListener().onInterstitialClosed(provider.getAdType(), provider.getAdNetworkConfig().getName());
                }
            });
        }
    }

    @Override
    public void onAdClicked(final InterstitialProvider provider) {
        if (getInterstitialListener() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The waterfall index is adProviderIndex at click time, and both show paths
                    // reset it to 0 after showing.
                    SdkLog sdkLog = new SdkLog.Builder()
                            .format(getAdType())
                            .sessionId(sessionId)
                            .isOK(true)
                            .isClicked(true)
                            .waterfallIndex(adProviderIndex)
                            .providerId(provider.getAdNetworkConfig().getId())
                            .rtbProviderId(provider.getRtbProviderId())
                            .zone(zoneToShow)
                            .build();
                    sendLog(sdkLog);
                    getInterstitialListener().onInterstitialClicked(provider.getAdType(), provider.getAdNetworkConfig().getName());
                }
            });
        }

    }

    @Override
    public void onRewardedCompleted(final InterstitialProvider provider) {
        final RewardAdFormatConfig rewardAdFormatConfig = getMediationContext().getRewardedAdFormatConfig();
        // Nothing is reported without a rewarded config; the reward name and amount come from its
        // settings, not from the provider.
        if (rewardAdFormatConfig == null) return;
        if (getInterstitialListener() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RewardSettings rewardSettings = rewardAdFormatConfig.getSettings();
                    getInterstitialListener().onRewardedCompleted(provider.getAdNetworkConfig().getName(), rewardSettings.getCurrencyName(), rewardSettings.getCurrencyAmount());
                }
            });
        }

    }

    @Override
    public void onShowFailed(String adType) {
        InterstitialListener interstitialListener = getInterstitialListener();
        if (interstitialListener != null) {
            // The listener's return value is not used on this path.
            interstitialListener.onInterstitialFailedToShow(adType);
        }
    }

    @Override
    public void onRtbLoadSuccess(InterstitialProvider adProvider) {
        isInitializedWaiting = false;
        // && binds tighter than ||, so shouldShow counts only in a limited pass. An unavailable or
        // over-limit provider is treated as a failed load, which moves the walk on.
        if (!adProvider.isAvailable(zoneToShow) || !adProvider.shouldShow() && this.isWithLimit) {
            onRtbLoadFailed(adProvider);
            return;
        }
        tryShowWhenNotInitialized = false;
        isShowing = true;
        adProvider.showAd(zoneToShow);
        adProvider.incShow();
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.", adProvider.getAdType(), adProviderIndex, adProvider.getAdNetworkConfig().getName()));
        SdkLog sdkLog = new SdkLog.Builder()
                .format(adProvider.getAdType())
                .sessionId(sessionId)
                .isOK(true)
                .waterfallIndex(adProviderIndex)
                .providerId(adProvider.getAdNetworkConfig().getId())
                .rtbProviderId(adProvider.getRtbProviderId())
                .build();
        sendLog(sdkLog);

        // Save last showed provider for reserve case
        reservedProvider = adProvider;
        if (!allInitialized && loadedProviderCount == getCacheSize() && adProviderIndex == adProvidersList.size() - 1) {
            loadedProviderCount = 1;
            startInitializationNextProvider();
        }
        adProviderIndex = 0;
    }

    @Override
    public void onRtbLoadFailed(InterstitialProvider provider) {
        // Moves past the failed RTB provider and resumes the walk. Running past the end in a
        // limited pass starts the unlimited pass, as in findProviderToShowAd. Without an activity
        // the walk stops here with the index already advanced.
        isInitializedWaiting = false;
        SdkLog sdkLog = new SdkLog.Builder()
                .format(provider.getAdType())
                .sessionId(sessionId)
                .waterfallIndex(adProviderIndex)
                .providerId(provider.getAdNetworkConfig().getId())
                .rtbProviderId(provider.getRtbProviderId())
                .zone(zoneToShow)
                .errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN)
                .build();
        sendLog(sdkLog);
        adProviderIndex++;
        Activity activity = getActivity();
        if (isWithLimit && adProviderIndex >= adProvidersList.size()) {
            adProviderIndex = 0;
            resetBan();
            if (activity != null) {
                findProviderToShowAd(activity, provider.getAdType(), zoneToShow, false);
            }
        } else {
            if (activity != null) {
                findProviderToShowAd(activity, provider.getAdType(), zoneToShow, isWithLimit);
            }
        }
    }
}
