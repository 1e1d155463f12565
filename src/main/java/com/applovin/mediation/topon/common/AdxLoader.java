package com.applovin.mediation.topon.common;

import android.content.Context;

import com.anythink.core.basead.adx.api.ATAdxAdapterConfig;

/**
 * Loads the adx config of an ad source
 */
public class AdxLoader {

    public interface Callback {
        /**
         * @param result true when a config was found
         * @param config the config, or null
         */
        void onConfigLoaded(boolean result, ATAdxAdapterConfig config);
    }

    private static volatile AdxLoader instance;

    private AdxLoader() {
    }

    public static AdxLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdxLoader.class) {
                if (instance == null) {
                    instance = new AdxLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the config the TopOn SDK holds for adSourceId to the callback
     */
    public void load(Context context, String placementId, String adSourceId, String format, Callback callback) {
        ATAdxAdapterConfig config = adSourceId != null ? ATAdxAdapterConfig.configs.get(adSourceId) : null;
        callback.onConfigLoaded(config != null, config);
    }
}
