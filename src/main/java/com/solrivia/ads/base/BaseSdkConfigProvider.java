/*
 * Builds and caches an SdkConfig in two asynchronous steps. First the advertising ID comes from
 * the AdIdService; then the WebView user agent is read on the main thread, and both are passed to
 * the subclass's complete(). Once a subclass stores a config with setSdkConfig, get() answers at
 * once from that cache. Until then, each get() call starts its own lookup.
 */
package com.solrivia.ads.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

public abstract class BaseSdkConfigProvider<T extends SdkConfig> implements SdkConfigProvider<T> {

    private static final String MANIFEST_KEY_PLUGIN = "mediation.sdk.plugin";

    private static final String PLATFORM_ANDROID = "android";
    private static final String PLATFORM_ANDROID_TV = "androidtv";
    private static final String PLATFORM_FIRE_TV = "firetv";

    private final Context context;
    private final String key;
    private final SdkPlugin sdkPlugin;
    private final AdIdService adIdService;

    private T sdkConfig;

    public BaseSdkConfigProvider(Context context, String key, SdkPlugin sdkPlugin, AdIdService adIdService) {
        this.context = context;
        this.key = key;
        this.sdkPlugin = sdkPlugin;
        this.adIdService = adIdService;
    }

    @Override
    public void get(final Listener<T> listener) {
        if (this.sdkConfig != null) {
            listener.onSdkConfigRetrieved(this.sdkConfig);
            return;
        }

        adIdService.getAdId(new AdIdService.AdIdListener() {
            @Override
            public void onAdId(String adId) {
                getUserAgent(listener, adId);
            }
        });
    }

    private void getUserAgent(final Listener<T> listener, final String adId) {
        // The ad ID may arrive on a background thread, but WebView must be created on the main
        // thread, so the lookup is posted to the main looper.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userAgent = null;
                // Any failure creating the WebView leaves the user agent null instead of failing
                // the whole config.
                try {
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                } catch (Throwable t) {
                }
                complete(listener, adId, userAgent);
            }
        });
    }

    /**
     * The TV checks come first, and Fire TV wins over Google TV; every other device reports
     * "android".
     */
    @SuppressWarnings("all")
    protected String getPlatform() {
        if (DeviceUtils.isAmazonFireTV(context)) {
            return PLATFORM_FIRE_TV;
        } else if (DeviceUtils.isGoogleTv(context)) {
            return PLATFORM_ANDROID_TV;
        }
        return PLATFORM_ANDROID;
    }

    /**
     * Precedence is Fire TV, then Google TV, then the constructor's sdkPlugin, then the manifest
     * meta-data, then "android". For example, a phone app with a null sdkPlugin and meta-data
     * mediation.sdk.plugin=unity yields "unity".
     */
    @SuppressWarnings("all")
    protected String getPlugin() {
        if (DeviceUtils.isAmazonFireTV(context)) {
            return SdkPlugin.FIRE_TV.getName();
        } else if (DeviceUtils.isGoogleTv(context)) {
            return SdkPlugin.ANDROID_TV.getName();
        }
        if (sdkPlugin != null) {
            return sdkPlugin.getName();
        }
        String plugin = SdkPlugin.ANDROID.getName();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // An absent key keeps the "android" default, as does an exception such as missing
            // meta-data.
            plugin = bundle.getString(MANIFEST_KEY_PLUGIN, plugin);
        } catch (Throwable t) {
        }
        return plugin;
    }

    protected String getKey() {
        return this.key;
    }

    protected Context getContext() {
        return this.context;
    }

    protected void setSdkConfig(T sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Receives the ad ID and user agent on the main thread; either one may be null.
     */
    abstract protected void complete(final Listener<T> listener, String adId, String userAgent);
}
