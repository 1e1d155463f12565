/*
 * Turns the ad networks configured for one ad format into InterstitialProvider instances by
 * reflection. The constructor fills a table from network name to provider class name. populate
 * then walks the format's configured networks in order and skips unknown or disabled ones. For
 * each of the rest it loads the class, asks its static isProviderInstalled method whether the SDK
 * is present, and if so constructs it with the format, the network's configs for every format, the
 * context and the manager. A failure for one network is logged and does not stop the others.
 */
package com.solrivia.ads.mediation.interstitialads;

import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialAdProviderPopulateBase implements InterstitialAdProviderPopulateAdapter {

    private MediationContext mediationContext;
    private Map<String, String> providerMap;
    private String adType;

    /**
     * populateClasses is overridable and is called from this constructor, so a subclass override
     * runs before the subclass's own field initializers.
     */
    public InterstitialAdProviderPopulateBase(MediationContext mediationContext, String adType) {
        this.mediationContext = mediationContext;
        this.adType = adType;
        providerMap = new HashMap<>();
        populateClasses(providerMap);
    }

    /**
     * Keys must equal AdNetworkConfig.getName() exactly, case included, because lookup is a
     * HashMap get. A configured network whose name is absent here is skipped by populate without a
     * log line.
     */
    protected void populateClasses(Map<String, String> providerMap) {
        providerMap.put("Google Admob", "com.solrivia.ads.mediation.interstitialads.ProviderAdMob");
        providerMap.put("AdColony", "com.solrivia.ads.mediation.interstitialads.ProviderAdColony");
        providerMap.put("Applovin", "com.solrivia.ads.mediation.interstitialads.ProviderAppLovin");
        providerMap.put("MyTarget", "com.solrivia.ads.mediation.interstitialads.ProviderMyTarget");
        providerMap.put("StartApp", "com.solrivia.ads.mediation.interstitialads.ProviderStartApp");
        providerMap.put("UnityAds", "com.solrivia.ads.mediation.interstitialads.ProviderUnityAds");
        providerMap.put("Yandex", "com.solrivia.ads.mediation.interstitialads.ProviderYandex");
        providerMap.put("Amazon Mobile Ads", "com.solrivia.ads.mediation.interstitialads.ProviderAmazon");
        providerMap.put("Vungle", "com.solrivia.ads.mediation.interstitialads.ProviderVungle");
        providerMap.put("Supersonic", "com.solrivia.ads.mediation.interstitialads.ProviderSupersonic");
        providerMap.put("Facebook", "com.solrivia.ads.mediation.interstitialads.ProviderFacebook");
        providerMap.put("InHouse", "com.solrivia.ads.mediation.interstitialads.ProviderInHouse");
        providerMap.put("MoPub", "com.solrivia.ads.mediation.interstitialads.ProviderMoPub");
        providerMap.put("RTB", "com.solrivia.ads.mediation.interstitialads.ProviderRtb");
        providerMap.put("Tapjoy", "com.solrivia.ads.mediation.interstitialads.ProviderTapjoy");
        providerMap.put("Ogury", "com.solrivia.ads.mediation.interstitialads.ProviderOgury");
        providerMap.put("InMobi", "com.solrivia.ads.mediation.interstitialads.ProviderInMobi");
        providerMap.put("Criteo", "com.solrivia.ads.mediation.interstitialads.ProviderCriteo");
        providerMap.put("Tiktok", "com.solrivia.ads.mediation.interstitialads.ProviderTiktok");
        providerMap.put("GAM", "com.solrivia.ads.mediation.interstitialads.ProviderGAM");
        providerMap.put("Solrivia", "com.solrivia.ads.mediation.interstitialads.ProviderSolrivia");
    }

    @Override
    public List<InterstitialProvider> populate(InterstitialAdsManager interstitialManager) {
        List<InterstitialProvider> providers = new ArrayList<>();
        AdFormatConfig adFormatConfig = mediationContext.getAdFormatConfig(adType);

        // A format with no config yields an empty list, not null.
        if (adFormatConfig == null) {
            return providers;
        }

        for (AdNetworkConfig adNetworkConfig : adFormatConfig.getAdNetworksConfigs()) {
            String name = adNetworkConfig.getName();

            String className = providerMap.get(name);

            // Disabled networks are skipped silently, before any class loading.
            if (className != null && !mediationContext.isAdNetworkDisabled(adType, name)) {
                try {
                    Class<?> providerClass = Class.forName(className);

                    // isProviderInstalled must be a static, no-argument method declared on the
                    // provider class itself and returning boolean. invoke(null) requires it to be
                    // static, and getDeclaredMethod does not see inherited methods.
                    Method method = providerClass.getDeclaredMethod("isProviderInstalled");
                    method.setAccessible(true);
                    boolean isProviderInstalled = (boolean) method.invoke(null);

                    if (isProviderInstalled) {
                        AdsATALog.i(String.format("==== %s Provider %s is installed", adType, name));

                        Map<String, AdNetworkConfig> adNetworkConfigs = mediationContext.getAdNetworkConfigForAllTypes(name);

                        // The provider is built only if the network also has a config for this
                        // same format. Otherwise it is dropped with no further log, even though
                        // "installed" was just logged.
                        AdNetworkConfig currentAdFormatAdNetworkConfig = adNetworkConfigs.get(adType);

                        if (currentAdFormatAdNetworkConfig != null) {
                            // The provider needs a constructor taking exactly (String, Map,
                            // MediationContext, InterstitialProvider.Listener). The manager is
                            // passed in the listener position.
                            providers.add((InterstitialProvider) providerClass
                                    .getDeclaredConstructor(String.class, Map.class, MediationContext.class, InterstitialProvider.Listener.class)
                                    .newInstance(adType, adNetworkConfigs, mediationContext, interstitialManager));
                        }
                    } else {
                        AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, name));
                    }
                } catch (NoClassDefFoundError | ClassNotFoundException ex) {
                    AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, name));
                } catch (Throwable e) {
                    AdsATALog.e(String.format("==== %s Provider %s instantiate error: %s", adType, name, e.getMessage()));
                }
            }
        }

        // The list keeps the order of the format's configured networks, minus those skipped.
        return providers;
    }
}
