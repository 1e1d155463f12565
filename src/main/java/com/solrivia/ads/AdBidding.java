/*
 * Gathers prices from a list of price loaders, running at most maxThreads at once (2 by default),
 * then loads the ad of the highest bidder. load copies the loaders into a queue. Each started
 * loader is wrapped in a PendingItem whose completion callback starts more loaders to refill free
 * slots, and calls makeBidding once every loader has finished. makeBidding picks the READY item
 * with the highest price, sends notifyLose to the other priced items, resets the run state and
 * loads the winner's ad. The listeners hear the outcome and are then cleared. A non-null queue
 * marks a run in progress, and a second load during it is refused.
 */
package com.solrivia.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AdBidding {
    private static final int MAX_THREADS_COUNT = 2;
    private final int maxThreads;
    private final List<AdNetworkPriceLoader> adNetworkPriceLoaders;
    /**
     * The synchronized wrapper makes each single add, get or clear call atomic. Items stay in the
     * list until makeBidding clears it at the end of a run.
     */
    private final List<PendingItem> pendingItems = Collections.synchronizedList(new ArrayList<>());
    /**
     * Null between runs and non-null while one is running. load and makeBidding use this to allow
     * only one run at a time.
     */
    private Queue<AdNetworkPriceLoader> adNetworkPriceLoaderQueue;
    private SuccessListener successListener = null;
    private ErrorListener errorListener = null;
    private String zone;

    AdBidding(
            List<AdNetworkPriceLoader> adNetworkPriceLoaders,
            int maxThreads
    ) {
        this.adNetworkPriceLoaders = adNetworkPriceLoaders;
        this.maxThreads = maxThreads;
    }

    AdBidding(List<AdNetworkPriceLoader> adNetworkPriceLoaders) {
        this(adNetworkPriceLoaders, MAX_THREADS_COUNT);
    }

    void load(
            String zone,
            SuccessListener successListener,
            ErrorListener errorListener
    ) {
        // A concurrent call is rejected through its own error listener and does not replace the
        // listeners of the run in progress.
        if (adNetworkPriceLoaderQueue != null) {
            if (errorListener != null) {
                errorListener.onError("Bidding already started and not finished");
            }
            return;
        }

        this.successListener = successListener;
        this.errorListener = errorListener;
        this.zone = zone;

        // This check must come before the queue is built, because an ArrayBlockingQueue with
        // capacity 0 throws IllegalArgumentException. The queue stays null, so a later load can
        // try again.
        if (adNetworkPriceLoaders.size() == 0) {
            error("There is no ad networks for bidding");
            return;
        }

        // The capacity equals the list size, so addAll always fits.
        adNetworkPriceLoaderQueue = new ArrayBlockingQueue<>(adNetworkPriceLoaders.size());
        adNetworkPriceLoaderQueue.addAll(adNetworkPriceLoaders);

        // Only the first maxThreads loaders start here. With 5 loaders and maxThreads 2, two start
        // now and the other three start as earlier ones finish.
        load(zone, maxThreads);
    }

    private void success(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo) {
        if (successListener != null) {
            successListener.onSuccess(adNetworkDisplayable, adInfo);
        }
    }

    private void error(String message) {
        if (errorListener != null) {
            errorListener.onError(message);
        }
    }

    private void load(String zone, int count) {
        // A price given at once can end the run inside loadNext; the loop stops with it.
        for (int i = 0; i < count && adNetworkPriceLoaderQueue != null; i++) {
            loadNext(zone);
        }
    }

    private void loadNext(String zone) {
        if (adNetworkPriceLoaderQueue == null) {
            error("Ad network queue for bidding is empty");
            return;
        }
        AdNetworkPriceLoader adNetworkPriceLoader = adNetworkPriceLoaderQueue.poll();
        // An empty queue means every loader has already been started, so there is nothing more to
        // launch.
        if (adNetworkPriceLoader == null) {
            return;
        }

        PendingItem pendingItem = new PendingItem(adNetworkPriceLoader);
        // The item is added before it starts, so a loader that finishes synchronously is already
        // included in the counts made by onPendingItemFinished.
        pendingItems.add(pendingItem);
        pendingItem.start(zone, this::onPendingItemFinished);
    }

    private void onPendingItemFinished(PendingItem pendingItem) {
        // Refills free slots. With maxThreads 2 and one item still STARTED, one more loader is
        // taken from the queue. If makeBidding has already nulled the queue, the load loop does
        // nothing.
        int availableSlots = maxThreads - getStartedPendingItemsCount();
        if (availableSlots > 0) {
            load(zone, availableSlots);
        }
        // Compared with the full loader list rather than pendingItems, so bidding waits until
        // every loader has been started and has reported. With 3 loaders, the third READY or
        // FAILED item triggers makeBidding.
        int finishedTasks = getFinishedPendingItemsCount();
        if (finishedTasks == adNetworkPriceLoaders.size()) {
            makeBidding();
        }
    }

    private void makeBidding() {
        if (pendingItems.size() == 0) {
            error("There is no pending ad networks for bidding");
            return;
        }

        PendingItem winPendingItem = null;

        for (int i = 0; i < pendingItems.size(); i++) {
            PendingItem pendingItem = pendingItems.get(i);

            // Failed items, and READY items without an AdInfo, cannot win. They also get no
            // notifyLose.
            if (pendingItem.getState() != PendingItem.State.READY || pendingItem.adInfo == null) {
                continue;
            }

            if (winPendingItem == null) {
                winPendingItem = pendingItem;
                continue;
            }

            // The comparison is strict, so on equal prices the earlier item stays the winner. For
            // prices 1.0, 2.0, 2.0, the first is replaced by the second and notified, the third is
            // notified, and the second wins.
            if (pendingItem.adInfo.getPrice() > winPendingItem.adInfo.getPrice()) {
                if (winPendingItem.getAdNetworkAdLoader() != null) {
                    winPendingItem.getAdNetworkAdLoader().notifyLose();
                }
                winPendingItem = pendingItem;
            } else if (pendingItem.getAdNetworkAdLoader() != null) {
                pendingItem.getAdNetworkAdLoader().notifyLose();
            }
        }

        // Resetting the queue to null lets a later load call start a new run. The winner's ad is
        // still loaded for this run's zone.
        String winnerZone = zone;
        pendingItems.clear();
        adNetworkPriceLoaderQueue = null;
        zone = null;

        if (winPendingItem != null && winPendingItem.getAdNetworkAdLoader() != null) {
            // winnerZone is used because zone has already been nulled. The listeners stay set
            // until the winner's loader reports back.
            winPendingItem.getAdNetworkAdLoader().load(winnerZone, this::onAdLoaderSuccess, this::onAdLoaderError);
        } else {
            error("There is no bid winner");
            clearListeners();
        }
    }

    private void clearListeners() {
        this.successListener = null;
        this.errorListener = null;
    }

    private void onAdLoaderSuccess(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo) {
        success(adNetworkDisplayable, adInfo);
        clearListeners();
    }

    private void onAdLoaderError(String message) {
        error(message);
        clearListeners();
    }

    private int getStartedPendingItemsCount() {
        int count = 0;
        for (int i = 0; i < pendingItems.size(); i++) {
            PendingItem item = pendingItems.get(i);
            if (item.getState() == PendingItem.State.STARTED) {
                count++;
            }
        }
        return count;
    }

    private int getFinishedPendingItemsCount() {
        int count = 0;
        for (int i = 0; i < pendingItems.size(); i++) {
            PendingItem item = pendingItems.get(i);
            if (item.getState() == PendingItem.State.READY || item.getState() == PendingItem.State.FAILED) {
                count++;
            }
        }
        return count;
    }

    /**
     * Tracks one price loader's attempt. Its state moves from NOT_STARTED to STARTED, then to
     * READY or FAILED, and the loader's callbacks fill in the ad loader, AdInfo or error.
     */
    static class PendingItem {
        private final AdNetworkPriceLoader adNetworkPriceLoader;
        private OnFinished onFinished = null;
        private AdNetworkAdLoader adNetworkAdLoader = null;
        private AdInfo adInfo = null;
        private String error;
        private State state = State.NOT_STARTED;

        PendingItem(AdNetworkPriceLoader adNetworkPriceLoader) {
            this.adNetworkPriceLoader = adNetworkPriceLoader;
        }

        void start(String zone, OnFinished onFinished) {
            this.onFinished = onFinished;
            // The state is set before calling the loader. Otherwise a synchronous callback would
            // set READY or FAILED first, and that would then be overwritten with STARTED.
            this.state = State.STARTED;
            adNetworkPriceLoader.load(zone, this::onSuccess, this::onError);
        }

        private void onSuccess(AdNetworkAdLoader adNetworkAdLoader, AdInfo adInfo) {
            this.adNetworkAdLoader = adNetworkAdLoader;
            this.adInfo = adInfo;
            // The state changes before finish, so the counts taken in onPendingItemFinished
            // already include this item.
            this.state = State.READY;
            finish();
        }

        private void onError(String error) {
            this.error = error;
            this.state = State.FAILED;
            finish();
        }

        private void finish() {
            if (onFinished != null) {
                onFinished.onFinished(this);
            }
        }

        public AdNetworkAdLoader getAdNetworkAdLoader() {
            return adNetworkAdLoader;
        }

        public AdInfo getAdInfo() {
            return adInfo;
        }

        public String getError() {
            return error;
        }

        public State getState() {
            return state;
        }

        interface OnFinished {
            void onFinished(PendingItem pendingItem);
        }

        enum State {
            NOT_STARTED,
            STARTED,
            READY,
            FAILED,
        }
    }

    interface SuccessListener {
        void onSuccess(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
