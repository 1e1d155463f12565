/*
 * Stores SdkLog lists and hands back batches by limit, reporting each result through one of the
 * two nested callbacks.
 */
package com.solrivia.ads.mediation;

import java.util.List;

public interface SdkLogDatabaseService {

    void save(List<SdkLog> list, OnSdkLogSaveCallback callback);

    /**
     * LogService calls this with its send limit and uploads whatever list is delivered.
     */
    void shiftExactly(int limit, OnSdkLogDataLoadCallback callback);

    interface OnSdkLogDataLoadCallback {

        void onSdkLogDataLoaded(List<SdkLog> list);

        void onSdkLogDataLoadFailed(String message);

    }

    interface OnSdkLogSaveCallback {

        void onSdkLogSaveSuccessed();

        void onSdkLogSaveFailed(String message);

    }

}
