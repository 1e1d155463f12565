// Stand-in for SafeDK's Logger (an ad-SDK monitoring tool, not on Maven Central): only the member
// the project calls; writes the message to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
