// Stand-in for the Chartboost SDK's Chartboost: the start keeps the context it is given (full-screen ads show in it) and calls back success (no error) on the main looper.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.callbacks.StartCallback;

import standin.StandIn;

public class Chartboost {
    public static Context context;

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        Chartboost.context = context;
        StandIn.later(() -> callback.onStartCompleted(null));
    }
}
