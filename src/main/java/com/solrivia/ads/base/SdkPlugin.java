/*
 * Names the platform or integration layer reported as the plugin, each paired with the string sent
 * for it.
 */
package com.solrivia.ads.base;

public enum SdkPlugin {
    ANDROID("android"),
    ANDROID_TV("androidtv"),
    FIRE_TV("firetv"),
    ADOBE_AIR("air"),
    COCOS2DX("cocos2dx"),
    B4A("b4a"),
    KORONA("korona"),
    MARMALADE("marmalade"),
    PHONEGAP("phonegap"),
    XAMARIN("xamarin"),
    UNITY("unity"),
    CONSTRUCT2("construct2"),
    GAMEMAKER("gamemaker"),
    /**
     * This one's string is "UE4", unlike the lowercase strings of the other constants.
     */
    UNREAL("UE4"),
    MOPUB("mopub"),
    APPLOVIN("applovin"),
    IRONSOURCE("ironsource"),
    ADMOB("admob");

    private String name;

    SdkPlugin(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching ignores case, so "ue4" and "Unity" both resolve. A null or unknown name falls back
     * to ANDROID.
     */
    public static SdkPlugin fromName(String name) {
        if (name != null) {
            for (SdkPlugin sdkPlugin : SdkPlugin.values()) {
                if (name.equalsIgnoreCase(sdkPlugin.name)) {
                    return sdkPlugin;
                }
            }
        }
        return ANDROID;
    }
}
