/*
 * Defines how one network loads its ad for a zone: it reports the displayable and its AdInfo, or
 * an error message. Bidding calls notifyLose on the ad loaders that lost.
 */
package com.solrivia.ads;

public interface AdNetworkAdLoader {
    void load(String zone, SuccessListener successListener, ErrorListener errorListener);

    void notifyLose();

    interface SuccessListener {
        void onSuccess(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
