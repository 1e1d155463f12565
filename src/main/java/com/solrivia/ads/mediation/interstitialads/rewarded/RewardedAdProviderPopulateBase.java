/*
 * Supplies the rewarded-ad version of the interstitial provider registry. It maps each ad network
 * name to the fully qualified class name of the adapter for that network. It does this through the
 * populateClasses hook inherited from InterstitialAdProviderPopulateBase, which it builds with a
 * mediation context and an ad type.
 */
package com.solrivia.ads.mediation.interstitialads.rewarded;

import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdProviderPopulateBase;

import java.util.Map;

public final class RewardedAdProviderPopulateBase extends InterstitialAdProviderPopulateBase {

    public RewardedAdProviderPopulateBase(MediationContext mediationContext, String adType) {
        super(mediationContext, adType);
    }


    /**
     * This does not call super.populateClasses, so the base class adds none of its own entries
     * here. Every key below is distinct, and a repeated key would replace the earlier class name.
     */
    @Override
    protected void populateClasses(Map<String, String> providerMap) {
        providerMap.put("AdColony", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderAdColony");
        providerMap.put("Applovin", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderAppLovin");
        providerMap.put("StartApp", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderStartApp");
        // Some names, such as this one, map to classes in the parent interstitialads package
        // rather than the rewarded subpackage.
        providerMap.put("UnityAds", "com.solrivia.ads.mediation.interstitialads.ProviderUnityAds");
        providerMap.put("Google Admob", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderAdMob");
        providerMap.put("MyTarget", "com.solrivia.ads.mediation.interstitialads.ProviderMyTarget");
        providerMap.put("Vungle", "com.solrivia.ads.mediation.interstitialads.ProviderVungle");
        providerMap.put("Supersonic", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderSupersonic");
        providerMap.put("InHouse", "com.solrivia.ads.mediation.interstitialads.ProviderInHouse");
        providerMap.put("Facebook", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderFacebook");
        providerMap.put("Tapjoy", "com.solrivia.ads.mediation.interstitialads.ProviderTapjoy");
        providerMap.put("Ogury", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderOgury");
        providerMap.put("InMobi", "com.solrivia.ads.mediation.interstitialads.ProviderInMobi");
        providerMap.put("Tiktok", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderTiktok");
        providerMap.put("Solrivia", "com.solrivia.ads.mediation.interstitialads.rewarded.ProviderSolrivia");
    }
}
