/*
 * Defines a callback interface with a single no-argument method, onAdExpired.
 */
package com.solrivia.ads;

public interface AdExpiredListener {
    void onAdExpired();
}
