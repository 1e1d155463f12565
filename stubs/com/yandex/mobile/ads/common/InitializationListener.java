// Stand-in for Yandex Mobile Ads' InitializationListener: the answer to MobileAds.initialize.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
