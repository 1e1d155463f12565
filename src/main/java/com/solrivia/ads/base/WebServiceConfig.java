package com.solrivia.ads.base;

import com.solrivia.http.HostReachability;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backend scheme and host. The first reachable entry in CONFIGS is chosen and cached for the life
 * of the process.
 */
public class WebServiceConfig {

    private static final WebServiceConfig[] CONFIGS = new WebServiceConfig[]{
            new WebServiceConfig("https", "rotator.example")
    };

    /**
     * Setting: a base URL such as http://127.0.0.1:8080 in this system property takes the place
     * of CONFIGS.
     */
    public static final String BACKEND_PROPERTY = "solrivia.backend";


    /**
     * Static and shared by all callers. Once set, it is never cleared.
     */
    private static WebServiceConfig PREFERRED_CONFIG = null;

    private final String scheme;
    private final String host;

    public WebServiceConfig(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public String getScheme() {
        return this.scheme;
    }

    public String getHost() {
        return this.host;
    }

    public static interface OnConfig {
        void onConfig(WebServiceConfig webServiceConfig);
    }

    private static WebServiceConfig[] getConfigs() {
        String backend = System.getProperty(BACKEND_PROPERTY);
        int schemeEnd = backend == null ? -1 : backend.indexOf("://");
        if (schemeEnd < 0) {
            return CONFIGS;
        }
        return new WebServiceConfig[]{new WebServiceConfig(backend.substring(0, schemeEnd), backend.substring(schemeEnd + 3))};
    }

    public static void getPreferredConfig(final OnConfig onConfig) {
        if (PREFERRED_CONFIG != null) {
            onConfig.onConfig(PREFERRED_CONFIG);
        } else {
            // Reachability checks block, so they run on a new background thread, and onConfig is
            // called on that thread. The executor is shut down once its one task is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                // Picks the first reachable config and caches it
                WebServiceConfig[] webServiceConfigs = WebServiceConfig.getConfigs();
                for (int i = 0; i < webServiceConfigs.length; i++) {
                    WebServiceConfig webServiceConfig = webServiceConfigs[i];
                    boolean reachable = HostReachability.hostIsReached(webServiceConfig.getScheme() + "://" + webServiceConfig.getHost());
                    // If no entry is reachable, onConfig is never called and nothing is cached, so
                    // the next call probes again.
                    if (reachable) {
                        PREFERRED_CONFIG = webServiceConfig;
                        onConfig.onConfig(PREFERRED_CONFIG);
                        break;
                    }
                }
            });
            executor.shutdown();
        }
    }

}
