// Stand-in for the TopOn (AnyThink) SDK's ADX adapter config (an ad SDK, not rebuilt): only what the
// project's AdxLoader and AdxConfigUtil read. The host (the SDK's part) puts a config per ad source id.
package com.anythink.core.basead.adx.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATAdxAdapterConfig {
    /** Configs by ad source id. */
    public static final Map<String, ATAdxAdapterConfig> configs = new ConcurrentHashMap<>();

    /** Slot mode (2 = price mode), null when the ad source has none. */
    public Integer adslotMode;
}
