// Stand-in for the AppLovin SDK's AppLovinSdkSettings: no settings are kept.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }
}
