/*
 * Supplies the behaviour shared by interstitial providers: the network's config, an initialization
 * state, a rate limit on shows, and the conversion of subclass events into Listener callbacks.
 * initializeProviderSDK posts the subclass init to the main thread. The subclass then reports
 * loadSuccess or loadFail, and later start, click, close and rewardComplete while an ad is shown.
 * isAvailable reads the state those calls set, so a provider is ready only after a successful
 * load.
 */
package com.solrivia.ads.mediation.interstitialads;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

public abstract class InterstitialProviderBase implements InterstitialProvider {
    /**
     * Held weakly. getActivity returns null before initializeProviderSDK runs and after the
     * Activity is collected.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    // 0 - empty, 1 - initialized, 2 - failed, 3 - loaded
    protected int initializationState = InitializationState.NOT_STARTED;
    protected String mAdType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final MediationContext mediationContext;

    private Map<String, AdNetworkConfig> adNetworkConfigMap;
    private AdNetworkConfig adNetworkConfig;

    /**
     * showCount and lastShowTime (whole seconds since the epoch) feed the rate limit in
     * shouldShow. incShow updates both, and resetBan clears the count.
     */
    private int showCount = 0;
    private long lastShowTime = 0;

    protected InterstitialProviderBase(String adType, Map<String, AdNetworkConfig> adNetworkConfigMap, MediationContext mediationContext, Listener l) {
        this.mAdType = adType;
        this.adNetworkConfigMap = adNetworkConfigMap;
        this.adNetworkConfig = adNetworkConfigMap.get(adType);
        this.mediationContext = mediationContext;
        this.listener = l;
    }

    @Override
    public void incShow() {
        showCount++;
        lastShowTime = new Date().getTime() / 1000;
    }

    @Override
    public boolean shouldShow() {
        AdNetworkConfig.Options opts = getAdNetworkConfig().getOpts();
        // A zero for either the show cap or the timeout turns the limit off. Example: with
        // maxShows 3 and inactiveTimeout 60, the call after three incShow calls returns false
        // until 60 seconds have passed since the last show. It then resets the count and returns
        // true.
        if (opts.getMaxShows() == 0 || opts.getInactiveTimeout() == 0) {
            return true;
        } else {
            if (showCount < opts.getMaxShows())
                return true;
            else {
                if (((new Date().getTime() / 1000) - lastShowTime) >= opts.getInactiveTimeout()) {
                    showCount = 0;
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public void resetBan() {
        showCount = 0;
    }

    public MediationContext getMediationContext() {
        return mediationContext;
    }

    public Map<String, AdNetworkConfig> getAdNetworkConfigMap() {
        return adNetworkConfigMap;
    }

    public AdNetworkConfig getAdNetworkConfig() {
        return adNetworkConfig;
    }

    @Override
    public boolean isAvailable(final String zoneId) {
        // zoneId is not consulted; readiness depends only on the provider reaching the loaded
        // state.
        return initializationState == InitializationState.LOADED;
    }

    @Override
    public void dismiss() {

    }

    /**
     * Return minimum android api version
     *
     * @return android api version
     */
    @Override
    public int getMinAndroidApiVer() {
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH; // Android 4.0
    }

    protected abstract void init(Activity activity, String zone);

    @Override
    public void initializeProviderSDK(final Activity activity, final String zone) {
        mActivity = new WeakReference<>(activity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A device below the minimum API level is reported as a load failure, not an
                // initialization failure, and init is never called.
                if (Build.VERSION.SDK_INT < getMinAndroidApiVer()) {
                    loadFail(String.format("%s support only android api %s or higher",
                            getAdNetworkConfig().getName(), String.valueOf(getMinAndroidApiVer())));
                } else {
                    try {
                        init(activity, zone);
                        AdsATALog.i(String.format("#PROVIDER =%s=(%s) INSTANTIATED", getAdNetworkConfig().getName(), mAdType));
                        // init may already have moved the state, for example by calling
                        // loadSuccess or loadFail synchronously. Only an untouched state is
                        // advanced, so those results are kept.
                        if (initializationState == InitializationState.NOT_STARTED) initializationState = InitializationState.STARTED;
                    } catch (Exception | Error e) {
                        boolean firstFailure = initializationState != InitializationState.FAILED;
                        initializationState = InitializationState.FAILED;
                        InterstitialProviderBase.this.listener.onInitializationFailed(InterstitialProviderBase.this, firstFailure);
                    }
                }
            }
        });
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    @Override
    public String getAdType() {
        return mAdType;
    }

    @Override
    public int getInitializationState() {
        return initializationState;
    }

    protected void loadSuccess() {
        initializationState = InitializationState.LOADED;
        listener.onLoadSuccess(this);
    }

    protected void loadFail(String message) {
        // firstFailure is true only when the state was not already FAILED, so repeated failures
        // are reported with false.
        boolean firstFailure = initializationState != InitializationState.FAILED;
        initializationState = InitializationState.FAILED;
        listener.onLoadFailed(this, firstFailure, message);
    }

    protected void start() {
        listener.onAdStarted(this);
    }

    protected void close() {
        listener.onAdClosed(this);
        // In manual loading mode, the state drops back to not-started after the listener hears of
        // the close, so isAvailable stays false until a new load succeeds.
        if(getMediationContext().isManualInterstitialLoadingMode())
            initializationState = InitializationState.NOT_STARTED;
    }

    protected void click() {
        listener.onAdClicked(this);
    }

    protected void rewardComplete() {
        listener.onRewardedCompleted(this);
    }

    protected void showFailed() {
        listener.onShowFailed(getAdType());
    }

    public boolean isRTB() {
        return false;
    }

    public int getRtbProviderId() {
        return 0;
    }

    public void successInitRTBProvider() {
        // The general load callback runs before the RTB-specific one, so the listener already sees
        // the loaded or failed state.
        loadSuccess();
        listener.onRtbLoadSuccess(this);
    }

    public void failureInitRTBProvider(String error) {
        loadFail(error);
        listener.onRtbLoadFailed(this);
    }

    protected String getInitializedAdType() {
        return listener.getAdType();
    }
}
