/*
 * Queues initialize requests so they are worked through one after another. Each call is added to
 * the queue, and only a call that leaves the queue holding a single item starts work on the UI
 * thread. When a request finishes through emitSuccess or emitError, its item is dropped and the
 * next one is served: answered at once if a success has already been recorded, otherwise
 * initialized again. A subclass's initializeAdNetwork must end each attempt by calling emitSuccess
 * or emitError, or the requests behind it stay queued.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.mediation.AdNetworkConfig;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdNetworkInitialization implements AdNetworkInitialization {

    /**
     * Set only by emitSuccess. Once it is true, later requests are answered without initializing
     * again, and an error never clears it.
     */
    private final AtomicBoolean isInitialized = new AtomicBoolean(false);
    /**
     * The head is the request in progress, and the items behind it wait until that request emits.
     */
    private final Queue<InitializationItem> initializationQueue = new LinkedBlockingQueue<>();
    private final AdsContext adsContext;

    public BaseAdNetworkInitialization(AdsContext adsContext) {
        this.adsContext = adsContext;
    }

    public AdsContext getAdsContext() {
        return adsContext;
    }

    @Override
    public void initialize(Context context, AdNetworkConfig adNetworkConfig, SuccessListener successListener, ErrorListener errorListener) throws NoClassDefFoundError, ClassNotFoundException {
        initializationQueue.add(new InitializationItem(context, adNetworkConfig, successListener, errorListener));
        // Another request is already in progress, and this one is served when
        // dequeueInitializationItem reaches it. For example, three calls in a row leave sizes 1, 2
        // and 3, and only the first starts work.
        if (initializationQueue.size() > 1) {
            return;
        }
        // The item just added is the head, so emitSuccess removes it again.
        if (isInitialized.get()) {
            emitSuccess(successListener);
            return;
        }
        startInitialization(context, adNetworkConfig, successListener, errorListener);
    }

    private void startInitialization(Context context, AdNetworkConfig adNetworkConfig, SuccessListener successListener, ErrorListener errorListener) {
        UIThread.runOnUiThread(() -> {
            try {
                initializeAdNetwork(context, adNetworkConfig, successListener, errorListener);
            } catch (NoClassDefFoundError | ClassNotFoundException | NoSuchMethodError | NoSuchFieldError e) {
                emitError(errorListener, "network SDK is not installed");
            }
        });
    }

    protected abstract void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, SuccessListener successListener, ErrorListener errorListener) throws NoClassDefFoundError, ClassNotFoundException, NoSuchMethodError, NoSuchFieldError;

    protected void emitSuccess(SuccessListener listener) {
        // Set before the listener runs, so a request made from inside the callback is queued and
        // then answered as already initialized when this item is dropped.
        isInitialized.set(true);
        if (listener != null)
            listener.onInitializationSuccess();
        dequeueInitializationItem();
    }

    protected void emitError(ErrorListener listener, String errorMessage) {
        if (listener != null)
            listener.onInitializationError(errorMessage);
        // A failure still hands on to the next queued request, which then tries its own
        // initialization.
        dequeueInitializationItem();
    }

    /**
     * Drops the finished head item and hands on the next queued request. That request is answered
     * directly once initialized, failed when its context was collected, and otherwise its start is
     * run.
     */
    private void dequeueInitializationItem() {
        initializationQueue.poll();
        if (!initializationQueue.isEmpty()) {
            // Left at the head: emitSuccess and emitError take it off, as they did the finished one.
            InitializationItem nextInitializationItem = initializationQueue.peek();
            if (nextInitializationItem == null) {
                return;
            }
            if (isInitialized.get()) {
                emitSuccess(nextInitializationItem.successListener);
                return;
            }
            // A collected context fails only this request, and emitError then moves on to the one
            // after it.
            Context context = nextInitializationItem.contextRef.get();
            if (context == null) {
                emitError(nextInitializationItem.errorListener, "Context is null");
                return;
            }
            startInitialization(context, nextInitializationItem.adNetworkConfig, nextInitializationItem.successListener, nextInitializationItem.errorListener);
        }
    }

    private static class InitializationItem {
        /**
         * Weak so that a waiting request does not keep its Context alive.
         */
        final WeakReference<Context> contextRef;
        final AdNetworkConfig adNetworkConfig;
        final SuccessListener successListener;
        final ErrorListener errorListener;

        public InitializationItem(Context context, AdNetworkConfig adNetworkConfig, SuccessListener successListener, ErrorListener errorListener) {
            this.contextRef = new WeakReference<>(context);
            this.adNetworkConfig = adNetworkConfig;
            this.successListener = successListener;
            this.errorListener = errorListener;
        }
    }

}
