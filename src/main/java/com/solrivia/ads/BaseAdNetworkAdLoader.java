/*
 * Base for per-network ad loaders. load first has the shared AdNetworkInitialization get the
 * network ready, then switches to the UI thread and calls the subclass's loadAd with a live
 * Activity. The Activity is held weakly, so it is checked both before initialization and again
 * once initialization finishes, and a collected Activity is reported as an error instead of
 * loading. An initialization failure is logged through LogService and then reported. Results reach
 * callers only through emitSuccess and emitError, which skip null listeners and prefix errors with
 * the network's config name.
 */
package com.solrivia.ads;

import android.app.Activity;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;

import java.lang.ref.WeakReference;

public abstract class BaseAdNetworkAdLoader implements AdNetworkAdLoader {

    private final AdNetworkInitialization adNetworkInitialization;
    /**
     * Weak so that a pending load does not keep a finished Activity alive, which means getActivity
     * and load can see null.
     */
    private final WeakReference<Activity> activityRef;
    private final LogService logService;
    private final String logSessionId;
    private final AdNetworkConfig adNetworkConfig;
    private final int adNetworkConfigIndex;
    private final AdInfo adInfo;

    public BaseAdNetworkAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        this.adNetworkInitialization = adNetworkInitialization;
        this.activityRef = new WeakReference<>(activity);
        this.logService = logService;
        this.logSessionId = logSessionId;
        this.adNetworkConfig = adNetworkConfig;
        this.adNetworkConfigIndex = adNetworkConfigIndex;
        this.adInfo = adInfo;
    }

    /**
     * Only a BaseAdNetworkInitialization carries an AdsContext, so any other implementation gives
     * null and callers must handle that.
     */
    public AdsContext getAdsContext() {
        if (adNetworkInitialization instanceof BaseAdNetworkInitialization) {
            return ((BaseAdNetworkInitialization) adNetworkInitialization).getAdsContext();
        }
        return null;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    protected LogService getLogService() {
        return logService;
    }

    public String getLogSessionId() {
        return logSessionId;
    }

    public AdNetworkConfig getAdNetworkConfig() {
        return adNetworkConfig;
    }

    public int getAdNetworkConfigIndex() {
        return adNetworkConfigIndex;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void load(String adUnitId, SuccessListener successListener, ErrorListener errorListener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            emitError(errorListener, "Activity is null");
            return;
        }

        try {
            // Success is moved onto the UI thread, and the Activity is read again there because
            // initialization may finish after it was collected.
            adNetworkInitialization.initialize(activity, adNetworkConfig, () -> UIThread.runOnUiThread(() -> {
                Activity currentActivity = activityRef.get();
                if (currentActivity == null) {
                    emitError(errorListener, "Activity is null");
                    return;
                }
                loadAd(currentActivity, adUnitId, successListener, errorListener);
            }), errorMessage -> {
                // The failure is logged with the fixed session id "I" and LogService's
                // provider-failed waterfall index, not this loader's own session id or index, and
                // is then reported to the listener.
                logService.send(new SdkLog.Builder().format(getAdInfo().getAdFormat().getName()).sessionId("I").waterfallIndex(LogService.WF_INDEX_PROVIDER_FAILED_TO_INITIALIZE).providerId(getAdNetworkConfig().getId()).errorCode(LogService.ERROR_PROVIDER_NOT_INITIALIZED).build());
                emitError(errorListener, "Ad Network initialization error: " + errorMessage);
            });
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            emitError(errorListener, getAdNetworkConfig().getName() + " network SDK is not installed");
        }
    }

    /**
     * Called on the UI thread with a non-null Activity after initialization succeeds;
     * implementations report their result through emitSuccess or emitError.
     */
    protected abstract void loadAd(Activity activity, String adUnitId, SuccessListener successListener, ErrorListener errorListener);

    protected void emitSuccess(SuccessListener listener, AdNetworkDisplayable displayable, AdInfo adInfo) {
        if (listener != null)
            listener.onSuccess(displayable, adInfo);
    }

    protected void emitError(ErrorListener listener, String errorMessage) {
        // Every error message starts with the config name, e.g. "Foo: Activity is null".
        if (listener != null)
            listener.onError(getAdNetworkConfig().getName() + ": " + errorMessage);
    }

    public void notifyLose() {

    }

}
