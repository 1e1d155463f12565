// Stand-in for the AppLovin SDK's AppLovinAdService: a load answers later on the main looper, with an error when the SDK has no key.
package com.applovin.sdk;

import standin.StandIn;

public class AppLovinAdService {
    private static final int NO_SDK_KEY = -1;

    private final String sdkKey;

    AppLovinAdService(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        StandIn.load(sdkKey, () -> listener.adReceived(new AppLovinAd() {
        }), message -> listener.failedToReceiveAd(NO_SDK_KEY));
    }
}
