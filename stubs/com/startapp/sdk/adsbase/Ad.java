// Stand-in for Start.io's Ad: an ad and, after a failure, why it failed.
package com.startapp.sdk.adsbase;

public class Ad {
    String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
