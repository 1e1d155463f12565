/*
 * Holds interstitial format settings on top of AdFormatConfig: a cache size and two thread counts,
 * set once in the constructor. getNthreads returns threadCount and getNthreads0 returns
 * secondaryThreadCount.
 */
package com.solrivia.ads.mediation;

import java.util.List;
import java.util.Objects;

public class InterstitialAdFormatConfig extends AdFormatConfig {

    private final int cacheSize;
    private final int threadCount;
    private final int secondaryThreadCount;

    public InterstitialAdFormatConfig(boolean useInhouse, List<AdNetworkConfig> adNetworkConfigs, int cacheSize, int threadCount, int secondaryThreadCount) {
        super(useInhouse, adNetworkConfigs);
        this.cacheSize = cacheSize;
        this.threadCount = threadCount;
        this.secondaryThreadCount = secondaryThreadCount;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getNthreads() {
        return threadCount;
    }

    public int getNthreads0() {
        return secondaryThreadCount;
    }

    /**
     * Equality and hashCode cover only the three interstitial fields. The base class's useInhouse
     * flag and adNetworkConfigs are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InterstitialAdFormatConfig that = (InterstitialAdFormatConfig) o;
        return cacheSize == that.cacheSize && threadCount == that.threadCount && secondaryThreadCount == that.secondaryThreadCount;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always produce equal
        // hash codes.
        return Objects.hash(cacheSize, threadCount, secondaryThreadCount);
    }
}
