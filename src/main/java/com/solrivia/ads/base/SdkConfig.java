package com.solrivia.ads.base;

/**
 * Immutable snapshot of the values gathered by a config provider.
 */
public class SdkConfig {
    private final String key;
    private final String platform;
    private final String plugin;
    private final String bundle;
    private final String adId;
    private final String userAgent;

    /**
     * adId and userAgent are null when their lookups fail. plugin is null when the manifest key is
     * absent.
     */
    public SdkConfig(String key, String platform, String plugin, String bundle, String adId, String userAgent) {
        this.key = key;
        this.platform = platform;
        this.plugin = plugin;
        this.bundle = bundle;
        this.adId = adId;
        this.userAgent = userAgent;
    }

    /**
     * Gets the advertising ID of the device.
     * @return the advertising ID, or null if unavailable
     */
    public String getAdId() {
        return adId;
    }

    /**
     * Gets the package or bundle name of the app.
     * @return package or bundle name of the app
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * Gets the SDK key.
     * @return the SDK key
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the device platform.
     * @return the device platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Gets the SDK plugin name.
     * @return the SDK plugin name
     */
    public String getPlugin() {
        return plugin;
    }

    /**
     * Gets the WebView user agent.
     * @return the WebView user agent
     */
    public String getUserAgent() {
        return userAgent;
    }

}
