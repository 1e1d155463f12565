// Stand-in for the AppLovin SDK's AppLovinSdk: one instance per SDK key; initialization calls back success on the main looper.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private final AppLovinAdService adService;

    private AppLovinSdk(String sdkKey) {
        adService = new AppLovinAdService(sdkKey);
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return INSTANCES.computeIfAbsent(sdkKey, AppLovinSdk::new);
    }

    public void initializeSdk(SdkInitializationListener listener) {
        // The configuration passed back is empty here, while the SDK's carries values such as the
        // country code.
        StandIn.later(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
