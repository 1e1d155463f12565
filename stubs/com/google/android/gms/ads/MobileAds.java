// Stand-in for the Google Mobile Ads SDK's MobileAds: initialization calls back complete on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.StandIn;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandIn.later(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
