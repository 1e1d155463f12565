package com.solrivia.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UIThread {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Always posts, so the work runs after the caller returns.
     */
    public static void runOnUiThreadAsync(Runnable runnable) {
        handler.post(runnable);
    }
}
