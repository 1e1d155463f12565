/*
 * Tries a fixed list of ad loaders in order for one zone until one of them succeeds. load copies
 * the list into a queue, and loadNext takes the head of the queue and starts it. Each loader
 * failure calls loadNext again, while the first success goes straight to the caller's success
 * listener. An exhausted queue ends the run with "no fill". The listeners and the zone are kept in
 * fields so these callbacks can reach them.
 */
package com.solrivia.ads;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AdWaterfall {
    interface SuccessListener {
        void onSuccess(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo);
    }

    interface ErrorListener {
        void onError(String message);
    }

    private SuccessListener successListener = null;
    private ErrorListener errorListener = null;
    private String zone;
    /**
     * The order of this list is the order in which the loaders are tried.
     */
    private final List<AdNetworkAdLoader> adNetworkAdLoaders;
    /**
     * Null until load starts a run; while it is non-null, further load calls are refused.
     */
    private Queue<AdNetworkAdLoader> adNetworkAdLoaderQueue;

    AdWaterfall(List<AdNetworkAdLoader> adNetworkAdLoaders) {
        this.adNetworkAdLoaders = adNetworkAdLoaders;
    }

    private void success(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo) {
        // The field is read once into a local so the null check and the call see the same
        // listener.
        final SuccessListener successListener = this.successListener;
        if (successListener != null) {
            successListener.onSuccess(adNetworkDisplayable, adInfo);
        }
    }

    private void error(String message) {
        final ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(message);
        }
    }

    void load(String zone, SuccessListener successListener, ErrorListener errorListener) {
        // A second load during a run reports only to its own error listener and leaves the stored
        // listeners and zone of the running one untouched.
        if (adNetworkAdLoaderQueue != null) {
            if (errorListener != null) {
                errorListener.onError("Waterfall already started and not finished");
            }
            return;
        }
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.zone = zone;
        // This is checked before the queue is built because ArrayBlockingQueue rejects a capacity
        // below 1.
        if (adNetworkAdLoaders.size() == 0) {
            error("There is no ad networks in waterfall");
            return;
        }
        // Capacity equals the list size, so addAll fits every loader exactly; ArrayBlockingQueue
        // refuses null elements, so a null loader makes addAll throw.
        adNetworkAdLoaderQueue = new ArrayBlockingQueue<>(adNetworkAdLoaders.size());
        adNetworkAdLoaderQueue.addAll(adNetworkAdLoaders);
        loadNext(zone);
    }

    private void loadNext(String zone) {
        final Queue<AdNetworkAdLoader> adNetworkAdLoaderQueue = this.adNetworkAdLoaderQueue;
        if (adNetworkAdLoaderQueue == null) {
            error("Ad network queue in waterfall is empty");
            return;
        }
        // With loaders A, B and C, A is polled first. If A fails, the next call polls B, then C,
        // and a fourth poll returns null and ends the run with "no fill".
        AdNetworkAdLoader adNetworkAdLoader = adNetworkAdLoaderQueue.poll();
        if (adNetworkAdLoader == null) {
            error("no fill");
            return;
        }
        // Success forwards directly to success and ends the run; failure goes through
        // onAdLoaderError, which moves on to the next loader.
        adNetworkAdLoader.load(zone, this::success, this::onAdLoaderError);
    }

    /**
     * The failure message is dropped, so only the final "no fill" reaches the caller.
     */
    private void onAdLoaderError(String message) {
        loadNext(zone);
    }
}
