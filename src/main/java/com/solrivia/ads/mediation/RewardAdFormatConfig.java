/*
 * An InterstitialAdFormatConfig that also carries RewardSettings and includes them in equality and
 * hashing.
 */
package com.solrivia.ads.mediation;

import java.util.List;
import java.util.Objects;

public class RewardAdFormatConfig extends InterstitialAdFormatConfig {

    private final RewardSettings settings;

    public RewardAdFormatConfig(
            final boolean useInhouse,
            final List<AdNetworkConfig> adNetworkConfigList,
            final int cacheSize,
            final int threadCount,
            final int secondaryThreadCount,
            final RewardSettings settings
    ) {
        super(useInhouse, adNetworkConfigList, cacheSize, threadCount, secondaryThreadCount);
        this.settings = settings;
    }

    public RewardSettings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because exact classes are compared, a reward config never equals a plain interstitial
        // config with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final RewardAdFormatConfig that = (RewardAdFormatConfig) o;
        return settings.equals(that.settings);
    }

    @Override
    public int hashCode() {
        // Mixes the parent hash with the settings, matching equals, which checks both.
        return Objects.hash(super.hashCode(), settings);
    }

}
