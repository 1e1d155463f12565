/*
 * Defines how a network SDK is started with its config, reporting success or an error message.
 * initialize may throw NoClassDefFoundError or ClassNotFoundException, which Java raises when a
 * class it needs cannot be found.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.mediation.AdNetworkConfig;

public interface AdNetworkInitialization {
    void initialize(
            Context context,
            AdNetworkConfig adNetworkConfig,
            SuccessListener successListener,
            ErrorListener errorListener
    ) throws NoClassDefFoundError, ClassNotFoundException;

    public interface SuccessListener {
        void onInitializationSuccess();
    }

    public interface ErrorListener {
        void onInitializationError(String message);
    }
}
