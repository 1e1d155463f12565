/*
 * Holds one ad format's settings: whether in-house ads are used, plus the list of per-network
 * configurations, compared by value.
 */
package com.solrivia.ads.mediation;

import java.util.List;
import java.util.Objects;

public class AdFormatConfig {
    private final boolean useInhouse;
    private final List<AdNetworkConfig> adNetworksConfigs;

    /**
     * Keeps the given list reference as is, so changes the caller makes to that list later show
     * through getAdNetworksConfigs.
     */
    public AdFormatConfig(boolean useInhouse,
                          List<AdNetworkConfig> adNetworksConfigs) {
        this.useInhouse = useInhouse;

        this.adNetworksConfigs = adNetworksConfigs;
    }

    public boolean isUseInhouse() {
        return this.useInhouse;
    }

    public List<AdNetworkConfig> getAdNetworksConfigs() {
        return this.adNetworksConfigs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdFormatConfig that = (AdFormatConfig) o;
        // Equal only when the flags match and both lists hold equal AdNetworkConfig entries in the
        // same order, as List.equals compares by position.
        return useInhouse == that.useInhouse && adNetworksConfigs.equals(that.adNetworksConfigs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(useInhouse, adNetworksConfigs);
    }

    @Override
    public String toString() {
        return "AdFormatConfig {\n"
                + "useInhouse="
                + this.useInhouse
                + "\n"
                + "adNetworksConfigs="
                + this.adNetworksConfigs
                + "\n}";
    }
}
