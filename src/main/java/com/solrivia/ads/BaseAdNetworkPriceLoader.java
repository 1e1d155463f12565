/*
 * Base for per-network loaders that run a subclass's loadPrice on the UI thread once the network
 * is initialized and report an AdNetworkAdLoader together with its AdInfo. load checks the weakly
 * held Activity and asks the shared AdNetworkInitialization to initialize. On failure it logs the
 * failure and reports an error, and a missing SDK is caught and reported as not installed. Results
 * go out only through emitSuccess and emitError, which skip null listeners and prefix errors with
 * the network's config name.
 */
package com.solrivia.ads;

import android.app.Activity;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;

import java.lang.ref.WeakReference;

public abstract class BaseAdNetworkPriceLoader implements AdNetworkPriceLoader {

    private final AdNetworkInitialization adNetworkInitialization;
    /**
     * Weak so that a pending price request does not keep the Activity alive.
     */
    private final WeakReference<Activity> activityRef;
    private final LogService logService;
    private final String logSessionId;
    private final AdNetworkConfig adNetworkConfig;
    private final int adNetworkConfigIndex;
    private final AdFormat adFormat;

    public BaseAdNetworkPriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        this.adNetworkInitialization = adNetworkInitialization;
        this.activityRef = new WeakReference<>(activity);
        this.logService = logService;
        this.logSessionId = logSessionId;
        this.adNetworkConfig = adNetworkConfig;
        this.adNetworkConfigIndex = adNetworkConfigIndex;
        this.adFormat = adFormat;
    }

    /**
     * Null unless the initialization is a BaseAdNetworkInitialization.
     */
    public AdsContext getAdsContext() {
        if (adNetworkInitialization instanceof BaseAdNetworkInitialization) {
            return ((BaseAdNetworkInitialization) adNetworkInitialization).getAdsContext();
        }
        return null;
    }

    public AdNetworkInitialization getAdNetworkInitialization() {
        return adNetworkInitialization;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public LogService getLogService() {
        return logService;
    }

    protected String getLogSessionId() {
        return logSessionId;
    }

    public AdNetworkConfig getAdNetworkConfig() {
        return adNetworkConfig;
    }

    protected int getAdNetworkConfigIndex() {
        return adNetworkConfigIndex;
    }

    protected AdFormat getAdFormat() {
        return adFormat;
    }

    @Override
    public void load(String adUnitId, SuccessListener successListener, ErrorListener errorListener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "Activity is null");
            return;
        }

        try {
            // The Activity is not checked again after initialization, and loadPrice takes no
            // Activity, so a subclass that needs one reads getActivity and must handle null.
            adNetworkInitialization.initialize(activity, adNetworkConfig, () -> UIThread.runOnUiThread(() -> loadPrice(adUnitId, successListener, errorListener)), errorMessage -> {
                // Logged with the fixed session id "I" and LogService's provider-failed waterfall
                // index, not this loader's own session id or index.
                logService.send(new SdkLog.Builder().format(getAdFormat().getName()).sessionId("I").waterfallIndex(LogService.WF_INDEX_PROVIDER_FAILED_TO_INITIALIZE).providerId(getAdNetworkConfig().getId()).errorCode(LogService.ERROR_PROVIDER_NOT_INITIALIZED).build());
                emitError(errorListener, "Ad Network initialization error: " + errorMessage);
            });
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            emitError(errorListener, getAdNetworkConfig().getName() + " network SDK is not installed");
        }
    }

    /**
     * Runs on the UI thread after initialization succeeds, and reports through emitSuccess or
     * emitError.
     */
    protected abstract void loadPrice(String adUnitId, SuccessListener successListener, ErrorListener errorListener);

    protected void emitSuccess(SuccessListener listener, AdNetworkAdLoader adNetworkAdLoader, AdInfo adInfo) {
        if (listener != null)
            listener.onSuccess(adNetworkAdLoader, adInfo);
    }

    protected void emitError(ErrorListener listener, String errorMessage) {
        // The config name is prefixed, e.g. "Foo: Activity is null".
        if (listener != null)
            listener.onError(getAdNetworkConfig().getName() + ": " + errorMessage);
    }

}
