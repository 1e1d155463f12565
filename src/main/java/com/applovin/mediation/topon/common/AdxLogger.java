package com.applovin.mediation.topon.common;

import android.util.Log;

/**
 * Log of the adx adapter, written only in debug mode
 */
public class AdxLogger {

    /**
     * Debug logging, switched on by AdxAdapterManager.init in test mode
     */
    public static boolean isDebug;

    public static void log(String placementId, String message) {
        if (isDebug) {
            Log.d(AdxAdapterManager.TAG, placementId + ": " + message);
        }
    }
}
