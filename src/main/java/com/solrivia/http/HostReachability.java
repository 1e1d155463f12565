/*
 * Checks on the calling thread whether a base URL answers at all. An error status still counts as
 * reached, and any failure to parse, connect or read counts as unreachable.
 */
package com.solrivia.http;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking probe: a host counts as reached when it answers an HTTP request with any status.
 */
public final class HostReachability {

    private static final int TIMEOUT_MS = 5000;

    private HostReachability() {
    }

    public static boolean hostIsReached(String baseUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // HEAD asks for headers only, so no body is transferred.
            connection.setRequestMethod("HEAD");
            // getResponseCode returns -1 for a reply that is not valid HTTP, so only a real status
            // line passes.
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
