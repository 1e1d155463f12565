// Stand-in for the Fyber (DT Exchange) SDK's InneractiveAdManager: privacy settings are accepted; initialization reports success on the main looper.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

import standin.StandIn;

public class InneractiveAdManager {
    public static void setGdprConsent(boolean consent) {
    }

    public static void setUSPrivacyString(String privacyString) {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        StandIn.later(() -> listener.onFyberMarketplaceInitialized(
                OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }
}
