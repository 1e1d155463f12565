/*
 * Describes a failed web-service call with an exception, a message, or both. Any field not given
 * to the constructor stays null.
 */
package com.solrivia.ads.base;

public class WebServiceError {

    private Throwable exception;
    private String message;

    public WebServiceError(Throwable exception, String message) {
        this.exception = exception;
        this.message = message;
    }

    public WebServiceError(Throwable exception) {
        this.exception = exception;
    }

    public WebServiceError(String message) {
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }
}
