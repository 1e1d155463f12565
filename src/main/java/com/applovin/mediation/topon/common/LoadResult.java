/*
 * Immutable outcome of one load. A successful result carries the price, slot mode, placement,
 * format and config, while a failed one carries only its message. The public constructor always
 * sets success to true, and fail() is the only way to build a failure, so errorMsg is set only
 * through fail().
 */
package com.applovin.mediation.topon.common;

import com.anythink.core.basead.adx.api.ATAdxAdapterConfig;

/**
 * Result of AdxAdapterManager.loadAd: the load parameters, or the reason the load failed
 */
public class LoadResult {

    public final boolean success;
    public final String errorMsg;
    public final double price;
    public final int adslotMode;
    public final String placementId;
    public final String format;
    public final ATAdxAdapterConfig config;

    public LoadResult(double price, int adslotMode, String placementId, String format, ATAdxAdapterConfig config) {
        // Success always has a null errorMsg.
        this(true, null, price, adslotMode, placementId, format, config);
    }

    private LoadResult(boolean success, String errorMsg, double price, int adslotMode, String placementId, String format, ATAdxAdapterConfig config) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.price = price;
        this.adslotMode = adslotMode;
        this.placementId = placementId;
        this.format = format;
        this.config = config;
    }

    public static LoadResult fail(String errorMsg) {
        // A failure has zero price and slot mode and null placement, format and config, so callers
        // must check success before reading those fields.
        return new LoadResult(false, errorMsg, 0, 0, null, null, null);
    }
}
