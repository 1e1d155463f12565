// Stand-in for Vungle's VungleAds: init reports success.
package com.vungle.ads;

import android.content.Context;

import standin.StandIn;

public class VungleAds {
    public static void init(Context context, String appId, InitializationListener listener) {
        StandIn.later(listener::onSuccess);
    }
}
