/*
 * Queues SDK log records in a local database and uploads them in batches through the log web
 * service. send stores each new log first: a successful store leads to tryResendRequest, which
 * loads a batch from storage and passes it to upload, while a failed store uploads that single log
 * at once. A failed upload writes its list back to storage for a later batch. The volatile
 * isRetryInProgress flag is shared by these callbacks and keeps one batch load-and-upload going at
 * a time.
 */
package com.solrivia.ads.mediation;

import com.solrivia.ads.base.BaseResponse;
import com.solrivia.ads.base.WebServiceCallback;
import com.solrivia.ads.base.WebServiceError;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.util.Collections;
import java.util.List;

public final class LogService {

    /**
     * Passed as the batch limit to shiftExactly on each resend.
     */
    private static final int LIMIT_TO_SEND = 50;

    public static final int PSEUDOERROR_BANNER_LOAD = 92785;
    public static final int PSEUDOERROR_BANNER_FAILED_TO_LOAD = 92786;

    public static final int ERROR_PROVIDER_CACHING_NOT_STARTED = 72411;
    public static final int ERROR_PROVIDER_CACHING_NOT_FINISHED = 72412;
    public static final int ERROR_PROVIDER_CACHING_TIMED_OUT = 72413;
    public static final int ERROR_PROVIDER_NOT_SHOWN = 72414;
    public static final int ERROR_PROVIDER_INTERNAL = 72415;
    public static final int ERROR_PROVIDER_EMPTY_QUEUE = 72416;
    public static final int ERROR_SDK_NOT_STARTED = 72417;
    public static final int ERROR_PROVIDER_NOT_INITIALIZED = 72418;

    public static final int ERROR_SDK_SESSION = 73628;

    public static final int WF_INDEX_ALL_PROVIDERS_FAILED_WILL_RETRY = -1;
    public static final int WF_INDEX_ALL_PROVIDERS_FAILED_AFTER_RETRY = -2;
    public static final int WF_INDEX_PROVIDER_FAILED_TO_INITIALIZE = -3;

    /**
     * Paired with ERROR_SDK_SESSION on the session-length log that SessionLoggerService builds.
     */
    public static final int WF_SESSION = -91;

    private final SdkLogWebService sdkLogWebService;
    private final SdkLogDatabaseService sdkLogDatabaseService;
    /**
     * Set when a resend starts and cleared when its upload ends either way or its load fails.
     * While it is set, further successful saves start no new batch, so their logs wait in storage.
     */
    private volatile boolean isRetryInProgress;

    public LogService(final SdkLogWebService sdkLogWebService, final SdkLogDatabaseService sdkLogDatabaseService) {
        this.sdkLogWebService = sdkLogWebService;
        this.sdkLogDatabaseService = sdkLogDatabaseService;
    }

    public void send(final SdkLog sdkLog) {
        final List<SdkLog> list = Collections.singletonList(sdkLog);

        sdkLogDatabaseService.save(list, new SdkLogDatabaseService.OnSdkLogSaveCallback() {

            @Override
            public void onSdkLogSaveSuccessed() {
                AdsATALog.d("Log was added to queue");
                // The new log now sits in storage, so it goes out with a stored batch rather than
                // on its own.
                tryResendRequest();
            }

            @Override
            public void onSdkLogSaveFailed(final String message) {
                AdsATALog.d("Log upload start");
                upload(list);
            }

        });
    }

    private void upload(final List<SdkLog> list) {

        final LogRequest request = new LogRequest(list);

        sdkLogWebService.sendLog(request, new WebServiceCallback<BaseResponse>() {

            @Override
            public void onSuccess(final BaseResponse response) {
                isRetryInProgress = false;
            }

            @Override
            public void onError(final WebServiceError error) {
                isRetryInProgress = false;
                // Saving the failed list again keeps its logs for a later batch. The null callback
                // means this save starts no resend, so that waits for another send call.
                sdkLogDatabaseService.save(list, null);
            }

        });
    }

    private void tryResendRequest() {
        if (!isRetryInProgress) {
            isRetryInProgress = true;

            sdkLogDatabaseService.shiftExactly(LIMIT_TO_SEND, new SdkLogDatabaseService.OnSdkLogDataLoadCallback() {

                @Override
                public void onSdkLogDataLoaded(final List<SdkLog> list) {
                    upload(list);
                }

                @Override
                public void onSdkLogDataLoadFailed(final String message) {
                    // Clearing the flag here lets a later send start a new batch.
                    isRetryInProgress = false;
                    AdsATALog.e("Log: " + message);
                }

            });
        }
    }

}
