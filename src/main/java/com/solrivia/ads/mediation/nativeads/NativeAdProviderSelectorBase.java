/*
 * Creates native ad providers by reflection from a fixed table that maps network IDs to adapter
 * class names. create first looks up the ID and skips networks that the mediation context has
 * disabled for "native". It then calls the adapter class's static isProviderInstalled method. Only
 * if that returns true does it call the class's five-argument constructor. A missing class or any
 * reflective failure is logged and yields null, so callers must handle a null provider.
 */
package com.solrivia.ads.mediation.nativeads;

import android.content.Context;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.common.AdProvider;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Instantiates NativeAdProvider's.
 */
public class NativeAdProviderSelectorBase {

    /**
     * The map is keyed by network ID. An ID with no entry here never produces a provider.
     */
    private Map<Integer, String> providerMap = new HashMap<Integer, String>();

    NativeAdProviderSelectorBase() {
        providerMap.put(AdProvider.MYTARGET_ID, "com.solrivia.ads.mediation.nativeads.MyTargetNativeAdProvider");
        providerMap.put(AdProvider.ADMOB_ID, "com.solrivia.ads.mediation.nativeads.AdMobNativeAdProvider");
        providerMap.put(AdProvider.STARTAPP_ID, "com.solrivia.ads.mediation.nativeads.StartAppNativeAdProvider");
        providerMap.put(AdProvider.FACEBOOK_ID, "com.solrivia.ads.mediation.nativeads.FacebookNativeAdProvider");
        providerMap.put(AdProvider.MOPUB_ID, "com.solrivia.ads.mediation.nativeads.MoPubNativeAdProvider");
        providerMap.put(AdProvider.INMOBI_ID, "com.solrivia.ads.mediation.nativeads.InMobiNativeAdProvider");
        providerMap.put(AdProvider.RTB_ID, "com.solrivia.ads.mediation.nativeads.RtbNativeAdProvider");
    }

    protected NativeAdProvider create(Context context, int adNetworkId,
                                      AdNetworkConfig adNetworkConfig, NativeAdsManager nativeAdsManager, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        MediationContext mediationContext = nativeAdsManager.getMediationContext();

        String adNetworkName = adNetworkConfig.getName();
        String className = providerMap.get(adNetworkId);
        if (className != null && !mediationContext.isAdNetworkDisabled("native", adNetworkName)) {
            try {
                // Class.forName throws when the adapter class is absent, and that lands in the
                // not-installed catch below.
                Class<?> providerClass = Class.forName(className);
                Method method = providerClass.getDeclaredMethod("isProviderInstalled");
                method.setAccessible(true);
                // The method is invoked with a null receiver, so isProviderInstalled must be
                // static. Its Boolean result is unboxed, so a null result throws inside the try.
                boolean isInstalled = (boolean) method.invoke(null);
                if (isInstalled) {
                    AdsATALog.i("==== Native Provider " + adNetworkConfig.getName() + " is installed");
                    // The parameter types must match exactly, including Integer rather than int.
                    // adNetworkId is autoboxed when passed to newInstance.
                    Constructor<?> constructor = providerClass.getDeclaredConstructor(Context.class, Integer.class, AdNetworkConfig.class, NativeAdsManager.class, NativeAdProvider.OnAdLoadListener.class);
                    return (NativeAdProvider) constructor.newInstance(context, adNetworkId, adNetworkConfig, nativeAdsManager, onAdLoadListener);
                }
                else
                    AdsATALog.i("==== Native Provider " + adNetworkConfig.getName() + " is not installed");
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                AdsATALog.i("==== Native Provider " + adNetworkConfig.getName() + " is not installed");
            } catch (Throwable e) {
                // Any other failure, such as a missing method or constructor or an exception
                // raised inside one, is logged as an error rather than propagated.
                AdsATALog.e("==== Native Provider " + adNetworkConfig.getName() + " instantiate error: " + e.getMessage());
            }
        }

        // This is reached when the ID is unmapped, the network is disabled, the adapter reports it
        // is not installed, or creation failed.
        return null;

    }
}
