/*
 * Fills an SdkConfig from the base provider's lookups and the app's package name, caches it, then
 * passes it to the listener.
 */
package com.solrivia.ads.base;

import android.content.Context;

public class DefaultSdkConfigProvider extends BaseSdkConfigProvider<SdkConfig> {

    public DefaultSdkConfigProvider(Context context, String key, SdkPlugin sdkPlugin, AdIdService adIdService) {
        super(context, key, sdkPlugin, adIdService);
    }

    @Override
    protected void complete(final SdkConfigProvider.Listener<SdkConfig> listener, String adId, String userAgent) {
        final SdkConfig sdkConfig = new SdkConfig(
                this.getKey(),
                this.getPlatform(),
                this.getPlugin(),
                this.getContext().getPackageName(),
                adId,
                userAgent
        );
        // The config is cached before the listener is notified, so a get() made from inside the
        // listener is answered from the cache.
        this.setSdkConfig(sdkConfig);
        listener.onSdkConfigRetrieved(sdkConfig);
    }

}
