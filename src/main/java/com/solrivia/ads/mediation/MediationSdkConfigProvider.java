/*
 * Supplies a MediationSdkConfig once the base provider has an advertising id and plugin version.
 */
package com.solrivia.ads.mediation;

import android.content.Context;

import com.solrivia.ads.base.AdIdService;
import com.solrivia.ads.base.BaseSdkConfigProvider;
import com.solrivia.ads.base.SdkConfigProvider;
import com.solrivia.ads.base.SdkPlugin;
import com.solrivia.ads.mediation.common.Utilities;

public class MediationSdkConfigProvider extends BaseSdkConfigProvider<MediationSdkConfig> {

    public MediationSdkConfigProvider(final Context context, final String key, final SdkPlugin plugin,
                                      final AdIdService adIdService) {
        super(context, key, plugin, adIdService);
    }

    /**
     * Fills the config from the base key, platform and plugin, the SDK version constant, the
     * package name as bundle id, and the installed providers JSON.
     */
    @Override
    protected void complete(final SdkConfigProvider.Listener<MediationSdkConfig> listener,
                            final String advertisingId, final String pluginVersion) {
        final MediationSdkConfig sdkConfig = new MediationSdkConfig(
                getKey(),
                getPlatform(),
                getPlugin(),
                AdMediationSDK.VERSION,
                getContext().getPackageName(),
                advertisingId,
                Utilities.getInstalledProvidersJson(getContext()),
                pluginVersion
        );
        // The config is stored before the listener is told, so the provider already holds it when
        // the listener runs.
        setSdkConfig(sdkConfig);
        listener.onSdkConfigRetrieved(sdkConfig);
    }

}
