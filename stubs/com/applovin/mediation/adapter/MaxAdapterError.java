// Stand-in for AppLovin MAX's MaxAdapterError: the errors an adapter reports, told apart by their message.
package com.applovin.mediation.adapter;

public class MaxAdapterError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError("No fill");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError("Ad display failed");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError("Ad not ready");

    private final String message;

    private MaxAdapterError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
