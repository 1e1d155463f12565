/*
 * Pairs an ad format with a price. The auction and bidding code compares offers by that price.
 * equals compares prices with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, and
 * compares formats by reference. hashCode uses the same two fields.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;

import java.util.Objects;

public class AdInfo {
    private final AdFormat adFormat;
    private final double price;

    public AdInfo(AdFormat adFormat, double price) {
        this.adFormat = adFormat;
        this.price = price;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdInfo adInfo = (AdInfo) o;
        return Double.compare(adInfo.price, price) == 0 && adFormat == adInfo.adFormat;
    }

    @Override
    public int hashCode() {
        return Objects.hash(adFormat, price);
    }
}
