/*
 * Shared base for full-screen ad types built on an AdMediation of type T. The mediation is created
 * lazily once SDK initialization succeeds. load asks it for a network ad for the zone and keeps
 * the result, isLoaded checks whether that ad is still ready, and show displays it and logs the
 * outcome. While an AdExpiredListener is set and an ad has loaded, a background task checks
 * readiness every 60 seconds and calls the listener once the ad stops being ready. In test mode a
 * TestAdDialog replaces network ads.
 */
package com.solrivia.ads;

import android.app.Activity;
import android.content.Context;

import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAd<T extends AdMediation> {
    private static final int AD_EXPIRATION_CHECK_PERIOD_SECONDS = 60;
    private final WeakReference<Context> contextRef;
    private final AdMediationCreator<T> adMediationCreator;
    private T adMediation = null;
    private final LogService logService;
    private TestAdDialog testAdDialog = null;
    private AdNetworkDisplayable adNetworkDisplayable = null;
    /**
     * The default zone for load when params carry none; subclasses can read it.
     */
    protected final String placementId;
    private AdExpiredListener adExpiredListener = null;
    private ScheduledExecutorService adExpirationCheckService = null;
    private ScheduledFuture<?> adExpirationCheckFuture = null;

    BaseAd(Context context, String placementId, AdMediationCreator<T> adMediationCreator, LogService logService) {
        contextRef = new WeakReference<>(context);
        this.placementId = placementId;
        this.adMediationCreator = adMediationCreator;
        this.logService = logService;
        // Test mode is read once here; load and show use the dialog only if test mode is still on
        // at call time.
        if (AdsContextHolder.getAdsContext().isTestMode()) {
            testAdDialog = new TestAdDialog(context);
            testAdDialog.setTitle("Test Interstitial");
        }
    }

    interface AdMediationCreator<T extends AdMediation> {
        T createAdMediation();
    }

    /**
     * Reuses the mediation once it is built; otherwise the work waits for initialization success
     * and is dropped if initialization fails.
     */
    protected void onAdMediation(OnAdMediation<T> onAdMediation) {
        if (adMediation != null) {
            onAdMediation.onAdMediation(adMediation);
            return;
        }
        InitializationListener initializationListener = new InitializationListener() {
            @Override
            public void onInitializationSuccess() {
                adMediation = adMediationCreator.createAdMediation();
                onAdMediation.onAdMediation(adMediation);
            }

            @Override
            public void onInitializationError(String e) {
            }
        };
        SolriviaConnect.addInitializationListener(initializationListener);
    }

    interface OnAdMediation<T extends AdMediation> {
        void onAdMediation(T adMediation);
    }

    public void load(LoadListener loadListener) {
        load(null, loadListener);
    }

    public void load(LoadParams params, LoadListener loadListener) {
        // Test mode reports success with the name "Test" at once, without contacting any network.
        // This method runs on the caller's thread; only show hands its work to
        // UIThread.runOnUiThread.
        if (AdsContextHolder.getAdsContext().isTestMode() && testAdDialog != null) {
            if (loadListener != null) {
                loadListener.onLoadSuccess("Test");
            }
            return;
        }
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            if (loadListener != null) {
                loadListener.onLoadError("context is not an Activity");
            }
            return;
        }
        onAdMediation(adMediation -> {
            String zone = params != null ? params.getZone() : null;
            adMediation.load(
                    (Activity) context,
                    zone == null ? placementId : zone,
                    adNetworkDisplayable -> {
                        // Kept for isLoaded and show; the expiration checker starts only if a
                        // listener is already set.
                        BaseAd.this.adNetworkDisplayable = adNetworkDisplayable;
                        startAdExpirationCheckerIfNeeded();
                        if (loadListener != null) {
                            loadListener.onLoadSuccess(adNetworkDisplayable.getAdNetworkConfig().getName());
                        }
                    },
                    message -> {
                        // The failure is logged under the format's name with the
                        // all-providers-failed waterfall index and provider id 1; a null message
                        // becomes "Error on load ad".
                        logService.send(new SdkLog.Builder().format(adMediation.getAdFormat().getName())
                                .sessionId(adMediation.getSessionId()).waterfallIndex(LogService.WF_INDEX_ALL_PROVIDERS_FAILED_AFTER_RETRY)
                                .providerId(1).errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN).build());
                        if (loadListener != null) {
                            loadListener.onLoadError(message == null ? "Error on load ad" : message);
                        }
                    });
        });
    }

    public boolean isLoaded() {
        // Test mode always counts as loaded. Otherwise an ad must exist and report ready, so no
        // ad, or an ad whose isReady is false, gives false.
        if (!AdsContextHolder.getAdsContext().isTestMode() && (adNetworkDisplayable == null ||
                !adNetworkDisplayable.isReady())) {
            return false;
        }
        return true;
    }

    public void show(DisplayListener displayListener) {
        // The checker is stopped before display so that no expiry callback fires for the ad being
        // shown; only another load or setAdExpiredListener starts it again.
        stopAdExpirationChecker();
        UIThread.runOnUiThread(() -> {
            if (AdsContextHolder.getAdsContext().isTestMode() && testAdDialog != null) {
                testAdDialog.setDisplayListener(displayListener);
                testAdDialog.show();
                return;
            }
            onAdMediation(adMediation -> {
                // When nothing is loaded, a log entry with fixed values is sent and the display
                // listener hears "ad is not loaded".
                if (adNetworkDisplayable == null) {
                    logService.send(new SdkLog.Builder().format(adMediation.getAdFormat().getName())
                            .providerId(1).errorCode(72417).sessionId("2").build());
                    if (displayListener != null) {
                        displayListener.onFailed("ad is not loaded");
                    }
                    return;
                }
                adNetworkDisplayable.show(
                        view -> {
                            logService.send(new SdkLog.Builder().format(adMediation.getAdFormat().getName())
                                    .sessionId(adMediation.getSessionId()).isOK(true)
                                    .waterfallIndex(adNetworkDisplayable.getAdNetworkConfigIndex())
                                    .providerId(adNetworkDisplayable.getAdNetworkConfig().getId()).build());
                        },
                        message -> {
                            logService.send(new SdkLog.Builder().format(adMediation.getAdFormat().getName())
                                    .sessionId(adMediation.getSessionId())
                                    .waterfallIndex(adNetworkDisplayable.getAdNetworkConfigIndex())
                                    .providerId(adNetworkDisplayable.getAdNetworkConfig().getId())
                                    .errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN).build());
                            if (displayListener != null) {
                                displayListener.onFailed(message == null ? "Error on display ad" : message);
                            }
                        },
                        displayListener);
            });
        });
    }

    private void startAdExpirationCheckerIfNeeded() {
        // Without a listener there is nothing to notify, so no thread is started.
        if (adExpiredListener == null) {
            return;
        }
        startAdExpirationChecker();
    }

    /**
     * The first check runs after 60 s and then every 60 s. The task stops itself once the ad is no
     * longer ready, so onAdExpired fires at most once per start. A checker already running is
     * stopped first.
     */
    private synchronized void startAdExpirationChecker() {
        stopAdExpirationChecker();
        adExpirationCheckService = Executors.newSingleThreadScheduledExecutor();
        adExpirationCheckFuture = adExpirationCheckService.scheduleAtFixedRate(() -> {
            final Context context = contextRef.get();
            // A collected context or a finishing Activity ends the checks without calling the
            // listener.
            if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                stopAdExpirationChecker();
            } else {
                // In test mode isLoaded is always true, so the listener never fires there.
                if (!isLoaded()) {
                    final AdExpiredListener adExpiredListener = BaseAd.this.adExpiredListener;
                    if (adExpiredListener != null) {
                        adExpiredListener.onAdExpired();
                    }
                    stopAdExpirationChecker();
                }
            }
        }, AD_EXPIRATION_CHECK_PERIOD_SECONDS, AD_EXPIRATION_CHECK_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    private synchronized void stopAdExpirationChecker() {
        if (adExpirationCheckFuture != null) {
            // true interrupts a check in progress. This method is also called from inside the task
            // itself, hence synchronized with start.
            adExpirationCheckFuture.cancel(true);
            adExpirationCheckFuture = null;
        }
        if (adExpirationCheckService != null) {
            // shutdownNow ends the thread, and startAdExpirationChecker creates a fresh executor
            // each time.
            adExpirationCheckService.shutdownNow();
            adExpirationCheckService = null;
        }
    }

    public void setAdExpiredListener(AdExpiredListener adExpiredListener) {
        this.adExpiredListener = adExpiredListener;
        // A null listener stops checking. A non-null listener starts a fresh 60 s cycle only when
        // an ad has been loaded, and calling this again restarts the cycle because start stops any
        // running checker first. For example, setting a listener 30 s after a load puts the first
        // check 60 s later, which is 90 s after the load.
        if (adExpiredListener == null) {
            stopAdExpirationChecker();
        } else {
            if (adNetworkDisplayable != null) {
                startAdExpirationChecker();
            }
        }
    }
}
