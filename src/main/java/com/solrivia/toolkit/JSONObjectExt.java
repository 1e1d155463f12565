/*
 * Wraps the org.json opt readers so a null object yields the fallback instead of throwing.
 */
package com.solrivia.toolkit;

import org.json.JSONObject;

/**
 * Null-safe readers: a null object, a missing key or a JSON null give the fallback.
 */
public final class JSONObjectExt {

    private JSONObjectExt() {
    }

    public static String optString(JSONObject json, String key) {
        return optString(json, key, null);
    }

    public static String optString(JSONObject json, String key, String fallback) {
        // isNull is also true for a missing key, so both cases return the fallback before
        // optString runs.
        if (json == null || json.isNull(key)) {
            return fallback;
        }
        return json.optString(key, fallback);
    }

    public static int optInt(JSONObject json, String key) {
        return optInt(json, key, 0);
    }

    public static int optInt(JSONObject json, String key, int fallback) {
        if (json == null) {
            return fallback;
        }
        // A JSON null here is left to optInt, which gives the fallback for any value it cannot
        // read as a number.
        return json.optInt(key, fallback);
    }
}
