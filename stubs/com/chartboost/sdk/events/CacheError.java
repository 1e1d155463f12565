// Stand-in for the Chartboost SDK's CacheError: why an ad could not be cached.
package com.chartboost.sdk.events;

public class CacheError {
    private final String message;

    public CacheError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
