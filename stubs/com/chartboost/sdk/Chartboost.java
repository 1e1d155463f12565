// Stand-in for the Chartboost SDK's Chartboost: the start keeps the context it is given (full-screen ads show in it) and calls back success (no error) on the main looper.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;

public class Chartboost {
    public static Context context;

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        Chartboost.context = context;
        new Handler(Looper.getMainLooper()).post(() -> callback.onStartCompleted(null));
    }
}
