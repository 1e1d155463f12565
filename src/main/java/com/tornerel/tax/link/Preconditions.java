package com.tornerel.tax.link;

import com.tornerel.tax.log.LogUtil;

public class Preconditions {
    private static final String TAG = "Preconditions";

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }

    // The same check, but it only logs a null instead of throwing
    public static class NoThrow {
        public static void checkNotNull(Object object) {
            if (object == null) {
                LogUtil.d(TAG, "Object can not be null.");
            }
        }
    }
}
