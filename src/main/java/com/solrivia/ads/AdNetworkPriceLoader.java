/*
 * Callback contract for an asynchronous price lookup per zone: success yields an ad loader with
 * its AdInfo, and failure yields a message.
 */
package com.solrivia.ads;

public interface AdNetworkPriceLoader {
    void load(String zone, SuccessListener successListener, ErrorListener errorListener);

    interface SuccessListener {
        void onSuccess(AdNetworkAdLoader adNetworkAdLoader, AdInfo adInfo);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
