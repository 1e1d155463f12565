// Stand-in for the Chartboost SDK's ShowError: why an ad could not be shown.
package com.chartboost.sdk.events;

public class ShowError {
    private final String message;

    public ShowError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
