package com.solrivia.http;

/**
 * A transport failure: the request got no HTTP response.
 */
public class Error {

    private final Exception exception;

    public Error(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return this.exception;
    }

    public String getMessage() {
        return this.exception.getMessage();
    }
}
