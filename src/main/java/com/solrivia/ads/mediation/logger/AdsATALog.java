/*
 * Sends SDK log messages at five levels to an optional LogEventListener and, when enabled, to
 * Android logcat under one fixed tag. Each level method first passes the message to the listener
 * unconditionally. It then writes to logcat only if logEnabled is true and lowestLevel is at or
 * below that method's Android level. All switches are static, so a setter call affects every
 * caller in the process.
 */
package com.solrivia.ads.mediation.logger;

import android.util.Log;

/**
 * Class responsible for logging different messages
 */
public final class AdsATALog {

    private static String TAG = "AdMediationSDK-3.0.5";

    public static boolean logEnabled = false;
    /**
     * This threshold is compared against Android's ordered level constants, VERBOSE (2) through
     * ERROR (6). Messages below it never reach logcat.
     */
    public static int lowestLevel = Log.INFO;
    private static LogEventListener logEventListener;

    public static void setLogEventListener(LogEventListener logEventListener) {
        AdsATALog.logEventListener = logEventListener;
    }

    /**
     * Can be used to log very long text.
     *
     * @param text - text to log
     */
    public static void logLongText(String text) {
        // Splits the text into 1000-character chunks and sends each through v. For example, 2500
        // characters give chunks of 1000, 1000 and 500. Empty text logs nothing, and null text
        // throws. Each chunk still passes v's own level check.
        if (logEnabled && lowestLevel >= Log.VERBOSE) {
            String remainingText = text;
            String currentText = "";
            while (remainingText.length() > 0) {
                if (remainingText.length() > 1000) {
                    currentText = remainingText.substring(0, 1000);
                    remainingText = remainingText.substring(1000, remainingText.length());
                } else {
                    currentText = remainingText;
                    remainingText = "";
                }
                AdsATALog.v(currentText);
            }
        }
    }

    public static void setLogEnabled(boolean enableLog) {
        logEnabled = enableLog;
    }

    /**
     * A level of 0 turns logcat output off. Any other value turns it on and becomes the threshold,
     * so Log.WARN lets only w and e through.
     */
    public static void setLogLevel(int logLevel){
        logEnabled = logLevel != 0;
        lowestLevel = logLevel;
    }
    public static void d(String message) {
        d(message, null);
    }

    public static void e(String message) {
        e(message, null);
    }

    public static void i(String message) {
        i(message, null);
    }

    public static void w(String message) {
        w(message, null);
    }

    public static void v(String message) {
        v(message, null);
    }

    public static void d(String message, Throwable throwable) {
        // The listener sees the message even when logcat output is off.
        if (logEventListener != null) logEventListener.onLogD(message, throwable);
        if (logEnabled && lowestLevel <= Log.DEBUG) {
            Log.d(TAG, message, throwable);
        }
    }

    public static void e(String message, Throwable throwable) {
        if (logEventListener != null) logEventListener.onLogE(message, throwable);
        if (logEnabled && lowestLevel <= Log.ERROR) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void i(String message, Throwable throwable) {
        if (logEventListener != null) logEventListener.onLogI(message, throwable);
        if (logEnabled && lowestLevel <= Log.INFO) {
            Log.i(TAG, message, throwable);
        }
    }

    public static void w(String message, Throwable throwable) {
        if (logEventListener != null) logEventListener.onLogW(message, throwable);
        if (logEnabled && lowestLevel <= Log.WARN) {
            Log.w(TAG, message, throwable);
        }
    }

    public static void v(String message, Throwable throwable) {
        if (logEventListener != null) logEventListener.onLogV(message, throwable);
        if (logEnabled && lowestLevel <= Log.VERBOSE) {
            Log.v(TAG, message, throwable);
        }
    }
}
