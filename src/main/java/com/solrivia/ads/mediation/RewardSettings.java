/*
 * Value object for the reward callback URL, currency amount and currency name, fixed at
 * construction, with equality and hashing over all three fields.
 */
package com.solrivia.ads.mediation;

import java.util.Objects;

public class RewardSettings {

    private final String callbackUrl;
    /**
     * The amount is kept as text and never parsed here, so "10" and "10.0" count as different
     * settings.
     */
    private final String currencyAmount;
    private final String currencyName;

    public RewardSettings(final String callbackUrl, final String currencyAmount, final String currencyName) {
        this.callbackUrl = callbackUrl;
        this.currencyAmount = currencyAmount;
        this.currencyName = currencyName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RewardSettings that = (RewardSettings) o;
        // Objects.equals lets any field be null; two nulls count as equal.
        return Objects.equals(callbackUrl, that.callbackUrl) &&
                Objects.equals(currencyAmount, that.currencyAmount) &&
                Objects.equals(currencyName, that.currencyName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(callbackUrl, currencyAmount, currencyName);
    }
}
