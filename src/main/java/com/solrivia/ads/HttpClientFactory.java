/*
 * Holds one lazily created SimpleHttpClient for the process, handed to the credentials and logging
 * factories so they share a single client; getInstance builds the factory once under a class lock.
 */
package com.solrivia.ads;

import com.solrivia.http.HttpClient;
import com.solrivia.http.SimpleHttpClient;

public class HttpClientFactory {

    private static HttpClientFactory instance;

    public static HttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (HttpClientFactory.class) {
                if (instance == null) {
                    instance = new HttpClientFactory();
                }
            }
        }
        return instance;
    }

    private HttpClient httpClient = null;

    private HttpClientFactory() {
    }

    public HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new SimpleHttpClient();
        }
        return httpClient;
    }
}
