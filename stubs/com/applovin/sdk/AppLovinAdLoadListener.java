// Stand-in for the AppLovin SDK's AppLovinAdLoadListener: the outcome of a load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
