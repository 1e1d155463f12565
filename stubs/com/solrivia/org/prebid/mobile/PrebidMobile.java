// Stand-in for the (shaded) Prebid Mobile SDK's PrebidMobile: keeps the server host the ad units read (the account id and headers are accepted); initializes at once.
package com.solrivia.org.prebid.mobile;

import android.content.Context;

import com.solrivia.org.prebid.mobile.api.data.InitializationStatus;
import com.solrivia.org.prebid.mobile.rendering.listeners.SdkInitializationListener;

import java.util.HashMap;

import standin.StandIn;

public class PrebidMobile {
    private static Host host;
    private static boolean initialized;

    public static void setPrebidServerAccountId(String accountId) {
    }

    public static void setPrebidServerHost(Host host) {
        PrebidMobile.host = host;
    }

    /** The server the stand-in's bids point their creative and tracking URLs at. */
    public static Host getPrebidServerHost() {
        return host;
    }

    public static void setCustomHeaders(HashMap<String, String> customHeaders) {
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        initialized = true;
        StandIn.later(() -> listener.onInitializationComplete(InitializationStatus.SUCCEEDED));
    }
}
