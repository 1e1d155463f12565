/*
 * Constant table for ad networks, where each entry can pair a display name used as a key, the
 * fully qualified SDK class name as a string, and a numeric id. Not every network has all three:
 * some have no display-name constant and some have no class constant. A few networks also carry a
 * second IAB id. Every id value in the table is distinct, including the IAB ids, so a new entry
 * needs a number not already used here.
 */
package com.solrivia.ads.mediation.common;

public class AdProvider {

    public static final String INMOBI = "InMobi";
    public static final String INMOBI_CLASS = "com.inmobi.sdk.InMobiSdk";
    public static final int INMOBI_ID = 6;

    /**
     * The RTB class sits under the com.solrivia package tree, unlike most of the class constants.
     */
    public static final String RTB = "RTB";
    public static final String RTB_CLASS = "com.solrivia.ads.rtb.RTBAd";
    public static final int RTB_ID = 40;

    public static final String ADMOB = "Google Admob";
    public static final String ADMOB_CLASS = "com.google.android.gms.ads.MobileAds";
    public static final int ADMOB_ID = 7;

    public static final String APPLOVIN = "Applovin";
    public static final String APPLOVIN_CLASS = "com.applovin.sdk.AppLovinSdk";
    public static final int APPLOVIN_ID = 8;

    /**
     * This network has a class and an id but no display-name constant.
     */
    public static final String CHARTBOOST_CLASS = "com.chartboost.sdk.Chartboost";
    public static final int CHARTBOOST_ID = 2;

    public static final String MOPUB = "MoPub";
    public static final String MOPUB_CLASS = "com.mopub.common.MoPub";
    public static final int MOPUB_ID = 18;

    public static final String ADCOLONY = "AdColony";
    public static final String ADCOLONY_CLASS = "com.adcolony.sdk.AdColony";
    public static final int ADCOLONY_ID = 1;

    public static final String CRITEO = "Criteo";
    public static final String CRITEO_CLASS = "com.criteo.publisher.Criteo";
    public static final int CRITEO_ID = 43;

    public static final String UNITYADS = "UnityAds";
    public static final String UNITYADS_CLASS = "com.unity3d.ads.UnityAds";
    public static final int UNITYADS_ID = 22;

    public static final String FACEBOOK = "Facebook";
    /**
     * This constant names an ad type rather than an SDK initialisation class.
     */
    public static final String FACEBOOK_CLASS = "com.facebook.ads.Ad";
    public static final int FACEBOOK_ID = 31;

    public static final String VUNGLE = "Vungle";
    public static final String VUNGLE_CLASS = "com.vungle.warren.Vungle";
    public static final int VUNGLE_ID = 17;


    public static final String MYTARGET = "MyTarget";
    /**
     * This points at an interstitial ad class rather than an SDK entry point.
     */
    public static final String MYTARGET_CLASS = "com.my.target.ads.InterstitialAd";
    public static final int MYTARGET_ID = 21;

    public static final String STARTAPP = "StartApp";
    public static final String STARTAPP_CLASS = "com.startapp.sdk.adsbase.StartAppSDK";
    public static final int STARTAPP_ID = 5;

    public static final String YANDEX = "Yandex";
    public static final String YANDEX_CLASS = "com.yandex.mobile.ads.common.MobileAds";
    public static final int YANDEX_ID = 26;

    public static final String SUPERSONIC = "Supersonic";
    /**
     * The package of this class constant does not match the SUPERSONIC display name.
     */
    public static final String SUPERSONIC_CLASS = "com.ironsource.mediationsdk.IronSource";
    public static final int SUPERSONIC_ID = 27;

    public static final String TAPJOY = "Tapjoy";
    public static final String TAPJOY_CLASS = "com.tapjoy.Tapjoy";
    public static final int TAPJOY_ID = 15;

    public static final String NATIVEX = "Nativex";
    public static final String NATIVEX_CLASS = "com.nativex.monetization.MonetizationManager";
    public static final int NATIVEX_ID = 24;

    public static final String AMAZON = "Amazon Mobile Ads";
    public static final String AMAZON_CLASS = "com.amazon.device.ads.AdRegistration";
    public static final int AMAZON_ID = 16;

    /**
     * This entry has a name and an id but no class constant.
     */
    public static final String GAM = "GAM";
    public static final int GAM_ID = 48;

    /**
     * The class lives under the com.solrivia.inhouse package, the same prefix as
     * InHouseConsts.AUTHORITY.
     */
    public static final String INHOUSE = "InHouse";
    public static final String INHOUSE_CLASS = "com.solrivia.inhouse.InHouseAdsManager";
    public static final int INHOUSE_ID = 30;

    /**
     * This network has a class and an id but no display-name constant.
     */
    public static final String FYBER_CLASS = "com.fyber.inneractive.sdk.external.InneractiveAdManager";
    public static final int FYBER_ID = 47;

    public static final String SOLRIVIA = "Solrivia";
    public static final int SOLRIVIA_ID = 50;
    /**
     * Solrivia, Tiktok and Mintegral each carry a separate IAB id next to their regular id.
     */
    public static final int SOLRIVIA_IAB_ID = 57;
    /**
     * The Solrivia entry points at a Prebid Mobile class, not a com.solrivia one.
     */
    public static final String SOLRIVIA_CLASS = "org.prebid.mobile.PrebidMobile";

    public static final String TIKTOK = "Tiktok";
    public static final int TIKTOK_ID = 42;
    public static final int TIKTOK_IAB_ID = 53;
    public static final String TIKTOK_CLASS = "com.bytedance.sdk.openadsdk.api.init.PAGSdk";

    /**
     * This network has no display-name constant, only a class, an IAB id and a regular id.
     */
    public static final String MINTEGRAL_CLASS = "com.mbridge.msdk.MBridgeSDK";
    public static final int MINTEGRAL_IAB_ID = 54;
    public static final int MINTEGRAL_ID = 56;

    /**
     * This entry has a name and an id but no class constant.
     */
    public static final String INSTREAMATIC = "Instreamatic";
    public static final int INSTREAMATIC_ID = 39;

    public static final String OGURY = "Ogury";
    public static final String OGURY_CLASS = "com.ogury.sdk.Ogury";
    public static final int OGURY_ID = 38;
}
