package com.applovin.mediation.topon.common;

import com.anythink.core.basead.adx.api.ATAdxAdapterConfig;

/**
 * Reads values from the adx config
 */
public class AdxConfigUtil {

    /**
     * Slot mode of the config (2 -> price mode), or defaultMode when there is no config or no mode
     */
    public static int getAdslotMode(ATAdxAdapterConfig config, int defaultMode) {
        if (config == null || config.adslotMode == null) {
            return defaultMode;
        }
        return config.adslotMode;
    }
}
