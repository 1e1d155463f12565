// Stand-in for Start.io's StartAppSDK: keeps the app id given to init (ads load only with one) and consent in its extras.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.content.SharedPreferences;

public class StartAppSDK {
    /** The app id given to init; null before it. */
    public static String appId;

    /** The stand-in shows no return ads, so there is nothing to turn on or off. */
    public static void enableReturnAds(boolean enable) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        getExtras(context).edit().putBoolean(consentType, enabled).apply();
    }

    public static SharedPreferences getExtras(Context context) {
        return context.getSharedPreferences("startapp_extras", Context.MODE_PRIVATE);
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
