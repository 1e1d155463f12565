package com.solrivia.ads.mediation.interstitialads.rewarded;

import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdProviderPopulateBase;

import java.util.Map;

/**
 * Maps network names to the provider classes used for rewarded ads. Keys must match exactly,
 * including the space in "Google Admob". The class is final, so this table cannot be extended by
 * subclassing.
 */
public final class RewardedAdProviderPopulateBase extends InterstitialAdProviderPopulateBase {

    public RewardedAdProviderPopulateBase(MediationContext mediationContext, String adType) {
        super(mediationContext, adType);
    }


    @Override
    protected void populateClasses(Map<String, String> strings) {
        strings.put("AdColony", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderAdColony");
        strings.put("Applovin", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderAppLovin");
        strings.put("StartApp", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderStartApp");
        strings.put("UnityAds", "com.solrivia.ads.mediation.interstitialads.ProviderUnityAds");
        strings.put("Google Admob", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderAdMob");
        strings.put("MyTarget", "com.solrivia.ads.mediation.interstitialads.ProviderMyTarget");
        strings.put("Vungle", "com.solrivia.ads.mediation.interstitialads.ProviderVungle");
        strings.put("Supersonic", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderSupersonic");
        strings.put("InHouse", "com.solrivia.ads.mediation.interstitialads.ProviderInHouse");
        strings.put("Facebook", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderFacebook");
        strings.put("Tapjoy", "com.solrivia.ads.mediation.interstitialads.ProviderTapjoy");
        strings.put("Ogury", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderOgury");
        strings.put("InMobi", "com.solrivia.ads.mediation.interstitialads.ProviderInMobi");
        strings.put("Tiktok", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderTiktok");
        strings.put("Solrivia", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderSolrivia");
    }
}
