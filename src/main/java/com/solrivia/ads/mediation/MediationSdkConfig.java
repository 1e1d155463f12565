/*
 * Extends SdkConfig with the SDK version and a JSON string of installed providers, both read-only
 * after construction.
 */
package com.solrivia.ads.mediation;

import com.solrivia.ads.base.SdkConfig;

public class MediationSdkConfig extends SdkConfig {

    private final String installedProvidersJsonString;
    private final String version;

    public MediationSdkConfig(
            final String key,
            final String platform,
            final String plugin,
            final String version,
            final String bundleId,
            final String advertisingId,
            final String installedProvidersJsonString,
            final String pluginVersion
    ) {
        // Version is the fourth constructor argument but is not passed up; it and the providers
        // JSON live only in this class.
        super(key, platform, plugin, bundleId, advertisingId, pluginVersion);
        this.version = version;
        this.installedProvidersJsonString = installedProvidersJsonString;
    }

    public String getInstalledProvidersJsonString() {
        return installedProvidersJsonString;
    }

    public String getVersion() {
        return version;
    }

}
