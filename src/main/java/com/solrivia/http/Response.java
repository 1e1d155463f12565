/*
 * Pairs an HTTP status with its body text; SimpleHttpClient passes null text when there is no body
 * stream.
 */
package com.solrivia.http;

public class Response {

    private final int httpCode;
    private final String text;

    public Response(int httpCode, String text) {
        this.httpCode = httpCode;
        this.text = text;
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getText() {
        return this.text;
    }
}
