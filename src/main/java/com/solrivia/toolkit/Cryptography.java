/*
 * Hashes a number's decimal text with SHA-1 and renders the 20 digest bytes as 40 lower-case hex
 * characters, or returns null if SHA-1 is unavailable.
 */
package com.solrivia.toolkit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Cryptography {

    private Cryptography() {
    }

    /**
     * Lower-case hex SHA-1 of the value's decimal text.
     */
    public static String signSha1(long value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // %02x zero-pads each byte to two digits, so 0x0a gives "0a" rather than "a".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
