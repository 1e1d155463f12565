/*
 * Delivers the SDK configuration through a listener, not a return value, because it may need
 * asynchronous lookups.
 */
package com.solrivia.ads.base;

public interface SdkConfigProvider<T extends SdkConfig> {

    interface Listener<T extends SdkConfig> {
        void onSdkConfigRetrieved(T sdkConfig);
    }

    void get(Listener<T> listener);

}
