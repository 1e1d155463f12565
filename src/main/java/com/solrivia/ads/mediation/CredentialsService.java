/*
 * Fetches mediation credentials for a set of ad formats and reports the result to a listener.
 * loadCedentials sends a request with the format names, open date and click id. A successful reply
 * is parsed, its status is checked, and the raw JSON is stored locally before the listener is
 * told. When the device is offline or the request fails, tryReload schedules another
 * loadCedentials after TIMEOUT_SEC on a one-thread executor; after a failure, the last stored
 * reply is given to the listener in the meantime. The caller's thread and that executor thread
 * both read and write shouldTryToReload and future.
 */
package com.solrivia.ads.mediation;

import android.content.Context;

import com.solrivia.ads.base.WebServiceCallback;
import com.solrivia.ads.base.WebServiceError;
import com.solrivia.ads.mediation.common.Utilities;
import com.solrivia.toolkit.ListExt;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CredentialsService {
    private final int TIMEOUT_SEC = 10;
    /**
     * The reference is weak so the service does not keep the context alive; each use checks it for
     * null and falls back.
     */
    private final WeakReference<Context> conextRef;
    private final MediationWebService mediationWebService;
    /**
     * Set to true when a retry is wanted and to false when a load goes out online. A pending retry
     * that runs after a later load has started therefore does nothing.
     */
    private boolean shouldTryToReload;
    private ScheduledExecutorService worker;
    /**
     * Holds the scheduled retry while one is pending, so that at most one retry is queued at a
     * time.
     */
    private ScheduledFuture future;

    private final String PROVIDER_PARAMS = "providerParams";

    public CredentialsService(Context context, MediationWebService mediationWebService) {
        this.conextRef = new WeakReference<>(context);
        this.mediationWebService = mediationWebService;
    }

    public void loadCedentials(final AdFormat[] formats, OnCredentialsLoadListener onCredentialsLoadListener) {
        final Context context = conextRef.get();
        // Without a context, the connectivity check is skipped and the request is sent anyway.
        // When offline, the listener is not called now and hears back only after a later attempt.
        if (context != null && !Utilities.isNetworkConnected(context)) {
            shouldTryToReload = true;
            tryReload(formats, onCredentialsLoadListener);
            return;
        }
        shouldTryToReload = false;
        final List<String> fmt = ListExt.map(Arrays.asList(formats), new ListExt.Mapper<AdFormat, String>() {
            @Override
            public String map(AdFormat val) {
                return val.getName();
            }
        });
        CredentialsRequest request = new CredentialsRequest(
                fmt.toArray(new String[0]),
                getOpenDate(),
                getClickId()
        );
        mediationWebService.getCredentialsRaw(request, new WebServiceCallback<String>() {
            @Override
            public void onSuccess(String result) {
                doOnSuccess(result, onCredentialsLoadListener);
            }

            @Override
            public void onError(WebServiceError error) {
                doOnError(formats, error, onCredentialsLoadListener);
            }
        });
    }

    private void tryReload(final AdFormat[] formats, final OnCredentialsLoadListener onCredentialsLoadListener) {
        if (worker == null) {
            // Its thread ends once no retry has been pending for TIMEOUT_SEC, and the next retry
            // starts a new one.
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
            executor.setKeepAliveTime(TIMEOUT_SEC, TimeUnit.SECONDS);
            executor.allowCoreThreadTimeOut(true);
            worker = executor;
        }
        if (future != null) {
            return;
        }
        // The task clears future before reloading, so a reload that finds the device still offline
        // can queue the next retry. For example, offline at 0 s retries at 10 s, then at 20 s.
        future = worker.schedule(new Runnable() {
            @Override
            public void run() {
                future = null;
                if (shouldTryToReload) {
                    loadCedentials(formats, onCredentialsLoadListener);
                }
            }
        }, TIMEOUT_SEC, TimeUnit.SECONDS);
    }

    private void doOnSuccess(String data, OnCredentialsLoadListener onCredentialsLoadListener) {
        CredentialsResponse response = new CredentialsJsonStringDeserialization().deserialize(data);
        if (response == null) {
            if (onCredentialsLoadListener != null) {
                onCredentialsLoadListener.onCredentialsLoadFailed("Response is not valid");
            }
            return;
        }
        // Only replies with an OK status are stored, so the cache keeps the last good reply.
        if (!response.isStatusOk()) {
            if (onCredentialsLoadListener != null) {
                onCredentialsLoadListener.onCredentialsLoadFailed(response.getStatus());
            }
            return;
        }
        Context context = conextRef.get();
        if (context != null) {
            Utilities.saveStringLocalData(context, PROVIDER_PARAMS, data);
        }
        if (onCredentialsLoadListener != null) {
            onCredentialsLoadListener.onCredentialsLoaded(response);
        }
    }

    private void doOnError(AdFormat[] formats, WebServiceError error, OnCredentialsLoadListener onCredentialsLoadListener) {
        // A retry is scheduled even when the cache answers, so the listener may get
        // onCredentialsLoaded twice: once from the cache and later from the network.
        shouldTryToReload = true;
        tryReload(formats, onCredentialsLoadListener);
        Context context = conextRef.get();
        if (context == null) {
            if (onCredentialsLoadListener != null) {
                onCredentialsLoadListener.onCredentialsLoadFailed("Initialization error");
            }
            return;
        }
        String data = Utilities.readStringLocalData(context, PROVIDER_PARAMS);
        // deserialize returns null for null or invalid text, which also covers an empty cache.
        CredentialsResponse response = new CredentialsJsonStringDeserialization().deserialize(data);
        if (response == null) {
            if (onCredentialsLoadListener != null) {
                onCredentialsLoadListener.onCredentialsLoadFailed("No params in cache");
            }
            return;
        }
        if (onCredentialsLoadListener != null) {
            onCredentialsLoadListener.onCredentialsLoaded(response);
        }
    }

    private Date getOpenDate() {
        Context context = conextRef.get();
        if (context == null) {
            // Without a context, the current time is sent as the open date.
            return new Date();
        }
        return Utilities.getOpenDate(context);
    }

    private String getClickId() {
        Context context = conextRef.get();
        if (context == null) {
            return null;
        }
        String inHouseClickId = Utilities.getInHouseClickId(context);
        // An empty click id is sent as null, the same as a missing one.
        if (inHouseClickId == null || inHouseClickId.length() == 0) {
            return null;
        }
        return inHouseClickId;
    }

    public interface OnCredentialsLoadListener {
        void onCredentialsLoaded(CredentialsResponse response);

        void onCredentialsLoadFailed(String message);
    }
}
