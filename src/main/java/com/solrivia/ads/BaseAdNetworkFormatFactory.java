/*
 * Base for per-format factories, holding the initialization, logging and waterfall details that
 * each format's loaders need. It also turns the config's eCPM text into a default price: dollar
 * signs are stripped before parsing, and a missing or unparsable value gives 0.0.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public abstract class BaseAdNetworkFormatFactory implements AdNetworkFormatFactory {

    private final AdNetworkInitialization adNetworkInitialization;
    private final LogService logService;
    private final String logSessionId;
    private final AdNetworkConfig adNetworkConfig;
    private final int adNetworkConfigIndex;
    private final AdFormat adFormat;

    public BaseAdNetworkFormatFactory(AdNetworkInitialization adNetworkInitialization, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        this.adNetworkInitialization = adNetworkInitialization;
        this.logService = logService;
        this.logSessionId = logSessionId;
        this.adNetworkConfig = adNetworkConfig;
        this.adNetworkConfigIndex = adNetworkConfigIndex;
        this.adFormat = adFormat;
    }

    protected AdNetworkInitialization getAdNetworkInitialization() {
        return adNetworkInitialization;
    }

    public LogService getLogService() {
        return logService;
    }

    public String getLogSessionId() {
        return logSessionId;
    }

    protected AdNetworkConfig getAdNetworkConfig() {
        return adNetworkConfig;
    }

    public int getAdNetworkConfigIndex() {
        return adNetworkConfigIndex;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    /**
     * Reads the eCPM string from this factory's own config.
     */
    protected Double getDefaultPrice() {
        return getDefaultPrice(getAdNetworkConfig().getEcpm());
    }

    /**
     * For example, "$1.25" gives 1.25, while null and "abc" both give 0.0. It never returns null,
     * even though the return type is boxed.
     */
    public static Double getDefaultPrice(String ecpm) {
        double defaultPrice = 0.0;
        try {
            if (ecpm != null) {
                // Removes every dollar sign, not only a leading one.
                String price = ecpm.replace("$", "");
                defaultPrice = Double.parseDouble(price);
            }
        } catch (Throwable ignored) {

        }
        return defaultPrice;
    }

}
