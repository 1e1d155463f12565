// Stand-in for Pangle's PAGSdk: init keeps the application context (banner views are made with it) and reports success.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import standin.StandIn;

public class PAGSdk {
    /** The application context given to init; null before it. */
    public static Context context;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGSdk.context = context.getApplicationContext();
        StandIn.later(callback::success);
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }
}
