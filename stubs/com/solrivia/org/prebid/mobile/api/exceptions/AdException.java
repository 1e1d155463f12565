// Stand-in for the (shaded) Prebid Mobile SDK's AdException: why a load failed.
package com.solrivia.org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
