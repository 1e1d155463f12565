// Stand-in for Yandex Mobile Ads' MobileAds: initialize completes.
package com.yandex.mobile.ads.common;

import android.content.Context;

import standin.StandIn;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        StandIn.later(listener::onInitializationCompleted);
    }
}
