/*
 * Builds banner providers from network configs by mapping each config name to a provider class
 * name and loading that class by reflection. A config is skipped when its name has no mapping or
 * the mediation context disables it for "banner". Otherwise the class's static isProviderInstalled
 * is called, and if it returns true the four-argument constructor is invoked. That constructor
 * receives the context, the config, and the ads manager both as listener and as info provider.
 * Load and construction failures are logged and skipped, so the result lists only the providers
 * built, in config order.
 */
package com.solrivia.ads.mediation.adbanner;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdProviderPopulateBase
        implements BannerAdProviderPopulateAdapter {

    /**
     * HashMap lookup needs an exact, case-sensitive name match; config names not found here are
     * skipped without logging.
     */
    private Map<String, String> providerMap;
    private MediationContext mediationContext;

    BannerAdProviderPopulateBase(MediationContext mediationContext) {
        this.mediationContext = mediationContext;

        // 1) This map will help to create instance of provider's class via reflect api
        // 2) The name of provider in this list must be equal name in the config
        providerMap = new HashMap<>();
        providerMap.put("Google Admob",         "com.solrivia.ads.mediation.adbanner.ProviderAdMob");
        providerMap.put("MyTarget",             "com.solrivia.ads.mediation.adbanner.ProviderMyTarget");
        providerMap.put("StartApp",             "com.solrivia.ads.mediation.adbanner.ProviderStartApp");
        providerMap.put("Yandex",               "com.solrivia.ads.mediation.adbanner.ProviderYandex");
        providerMap.put("Amazon Mobile Ads",    "com.solrivia.ads.mediation.adbanner.ProviderAmazon");
        providerMap.put("Facebook",             "com.solrivia.ads.mediation.adbanner.ProviderFacebook");
        providerMap.put("MoPub",                "com.solrivia.ads.mediation.adbanner.ProviderMoPub");
        providerMap.put("RTB",                  "com.solrivia.ads.mediation.adbanner.ProviderRtb");
        providerMap.put("Applovin",             "com.solrivia.ads.mediation.adbanner.ProviderApplovin");
        providerMap.put("UnityAds",             "com.solrivia.ads.mediation.adbanner.ProviderUnityAds");
        providerMap.put("AdColony",             "com.solrivia.ads.mediation.adbanner.ProviderAdColony");
        providerMap.put("InMobi",               "com.solrivia.ads.mediation.adbanner.ProviderInMobi");
        providerMap.put("Criteo",               "com.solrivia.ads.mediation.adbanner.ProviderCriteo");
        providerMap.put("Vungle",               "com.solrivia.ads.mediation.adbanner.ProviderVungle");
        providerMap.put("GAM",                  "com.solrivia.ads.mediation.adbanner.ProviderGAM");
        providerMap.put("Solrivia",              "com.solrivia.ads.mediation.adbanner.ProviderSolrivia");
    }

    @SuppressWarnings({"Java8ReflectionClassVisibility",
            "ConstantConditions"})
    @Override
    public List<BannerProvider> populate(List<AdNetworkConfig> adNetworkConfigList,
                                         BannerAdsManager adsManager) {
        // An empty config list gives an empty provider list.
        List<BannerProvider> providers = new ArrayList<>();
        for (AdNetworkConfig config : adNetworkConfigList) {
            String providerClassName = providerMap.get(config.getName());

            if (providerClassName == null
                    || mediationContext.isAdNetworkDisabled("banner",config.getName())) {
                continue;
            }
            try {
                // Class.forName also initializes the class, so static initializers that reference
                // a missing SDK fail here and land in the catch clauses below.
                Class<?> providerClass = Class.forName(providerClassName);
                // getDeclaredMethod finds only a method declared on the class itself, and
                // invoke(null) requires that method to be static.
                Method m = providerClass.getDeclaredMethod("isProviderInstalled");
                m.setAccessible(true);
                Object result =  m.invoke(null);
                // The cast requires isProviderInstalled to return a boolean; any other result ends
                // up in the Throwable handler.
                if (!(Boolean)result) {
                    AdsATALog.i("==== Banner Provider " + config.getName() + " is not installed");
                    continue;
                }

                AdsATALog.i("==== Banner Provider " + config.getName() + " is installed");
                // The constructor must declare exactly these four parameter types in this order,
                // or NoSuchMethodException is thrown and logged as an instantiation failure.
                Constructor<?> providerConstructor = providerClass.getDeclaredConstructor(MediationContext.class,
                        AdNetworkConfig.class, BannerProvider.Listener.class, BannerProvider.BannerInfoProvider.class);
                BannerProvider provider = (BannerProvider) providerConstructor.newInstance(mediationContext, config, adsManager, adsManager);
                providers.add(provider);
            } catch (NoClassDefFoundError | ClassNotFoundException ncdfe) {
                AdsATALog.i("==== Banner Provider " + config.getName() + " is not installed");
                // Provider is not installed
                // Just skip it
            } catch (Throwable e) {
                // Another issue with instantiating provider's class
                AdsATALog.e("==== Banner Provider " + config.getName()
                        + " instantiate failed: " + e.getMessage());
            }
        }

        return providers;
    }
}
