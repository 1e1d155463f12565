package com.solrivia.toolkit;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Ext {

    private Base64Ext() {
    }

    /**
     * Base64 of the UTF-8 bytes on one line, fit for a header.
     */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
