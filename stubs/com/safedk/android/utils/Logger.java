// Stand-in for SafeDK's Logger: the SafeDK monitor is not rebuilt; the message goes to Android's log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
