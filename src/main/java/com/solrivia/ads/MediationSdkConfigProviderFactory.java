/*
 * Lazily builds the one MediationSdkConfigProvider that describes this SDK install to mediation
 * servers. It is an anonymous subclass whose complete hook, given the ad ID and GAID, assembles a
 * MediationSdkConfig from the SDK key, platform, plugin, SDK version, app package name, those IDs
 * and the installed providers JSON.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.base.AndroidAdIdService;
import com.solrivia.ads.base.SdkConfigProvider;
import com.solrivia.ads.mediation.MediationSdkConfig;
import com.solrivia.ads.mediation.MediationSdkConfigProvider;
import com.solrivia.ads.mediation.common.Utilities;

public class MediationSdkConfigProviderFactory {

    private static MediationSdkConfigProviderFactory instance;

    public static MediationSdkConfigProviderFactory getInstance() {
        if (instance == null) {
            synchronized (MediationSdkConfigProviderFactory.class) {
                if (instance == null) {
                    instance = new MediationSdkConfigProviderFactory();
                }
            }
        }
        return instance;
    }

    private MediationSdkConfigProvider mediationSdkConfigProvider = null;

    private MediationSdkConfigProviderFactory() {
    }

    /**
     * The first caller's Context is kept for the provider's lifetime, and its package name is the
     * one the config reports; contexts passed on later calls are ignored.
     */
    public MediationSdkConfigProvider getMediationSdkConfigProvider(Context context) {
        if (mediationSdkConfigProvider == null) {
            AndroidAdIdService adIdService = new AndroidAdIdService(context);
            // The plugin is read from the ads context once, when the provider is first built. The
            // SDK key is read when the config is first made, so an ad built before
            // SolriviaConnect.initialize still sends the key.
            mediationSdkConfigProvider = new MediationSdkConfigProvider(context,
                    AdsContextHolder.getAdsContext().getSdkKey(),
                    AdsContextHolder.getAdsContext().getSdkPlugin(),
                    adIdService) {
                @Override
                protected void complete(SdkConfigProvider.Listener<MediationSdkConfig> listener, String adId, String gaid) {
                    MediationSdkConfig sdkConfig = new MediationSdkConfig(AdsContextHolder.getAdsContext().getSdkKey(), getPlatform(),
                            getPlugin(), SolriviaConnect.VERSION, getContext().getPackageName(), adId,
                            Utilities.getInstalledProvidersJson(getContext()), gaid);
                    // The config is stored on the provider before the listener is called, so the
                    // provider already holds it when the listener runs.
                    setSdkConfig(sdkConfig);
                    listener.onSdkConfigRetrieved(sdkConfig);
                }
            };
        }
        return mediationSdkConfigProvider;
    }
}
