package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.base.AndroidAdIdService;
import com.solrivia.ads.base.SdkConfigProvider;
import com.solrivia.ads.mediation.MediationSdkConfig;
import com.solrivia.ads.mediation.MediationSdkConfigProvider;
import com.solrivia.ads.mediation.common.Utilities;

/**
 * Holds one provider whose SDK config combines the ads context's key and plugin with the device's
 * advertising IDs.
 */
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

    public MediationSdkConfigProvider getMediationSdkConfigProvider(Context context) {
        if (mediationSdkConfigProvider == null) {
            AndroidAdIdService adIdService = new AndroidAdIdService(context);
            // The SDK key and plugin are read from the ads context once, when the provider is
            // first built; later changes to that context are not seen.
            mediationSdkConfigProvider = new MediationSdkConfigProvider(context,
                    AdsContextHolder.getAdsContext().getSdkKey(),
                    AdsContextHolder.getAdsContext().getSdkPlugin(),
                    adIdService) {
                @Override
                protected void complete(SdkConfigProvider.Listener<MediationSdkConfig> listener, String adId, String gaid) {
                    MediationSdkConfig sdkConfig = new MediationSdkConfig(getKey(), getPlatform(),
                            getPlugin(), "3.0.17", getContext().getPackageName(), adId,
                            Utilities.getInstalledProvidersJson(getContext()), gaid);
                    setSdkConfig(sdkConfig);
                    listener.onSdkConfigRetrieved(sdkConfig);
                }
            };
        }
        return mediationSdkConfigProvider;
    }
}
