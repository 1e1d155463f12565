/*
 * Holds a URL, a method, headers and an optional body, all assembled through Builder. build
 * settles the method once, and SimpleHttpClient reads these getters to open the connection.
 */
package com.solrivia.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request. The method defaults to GET, or POST when a body is set.
 */
public class Request {

    /**
     * PUT is reached only through Builder.method; the default rule picks only GET or POST.
     */
    public enum Method {
        GET, POST, PUT
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers;
    private final String body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        // An explicit method wins. Otherwise a body implies POST and no body implies GET, so
        // Builder(url).body("{}").build() gives POST, while adding method(PUT) keeps PUT.
        if (builder.method != null) {
            this.method = builder.method;
        } else {
            this.method = builder.body != null ? Method.POST : Method.GET;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public Method getMethod() {
        return this.method;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getBody() {
        return this.body;
    }

    public static class Builder {
        private final String url;
        private Method method;
        /**
         * LinkedHashMap keeps headers in insertion order; a repeated name replaces the earlier
         * value but keeps its first position.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String body;

        public Builder(String url) {
            this.url = url;
        }

        public Builder header(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder method(Method method) {
            this.method = method;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
