/*
 * Keeps one shared manager that stores the app context and an init listener, turns on debug and
 * test-mode flags when a marker file named adx_adapter.test exists, and works out the parameters
 * for an ad request. Until init runs, getListener returns null and context is unset. loadAd reads
 * the ad format from paramsMap and passes the request to AdxLoader. When the config arrives, it
 * finds the slot mode, takes a price from priceInfo in slot mode 2, and reports a LoadResult or a
 * failure through the callback. runOnMainThread runs a task at once on the main thread, or posts
 * it to a handler bound to the main looper.
 */
package com.applovin.mediation.topon.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.basead.adx.api.ATAdxAdapterConfig;
import com.applovin.mediation.topon.AdxFlags;
import com.applovin.mediation.topon.AdxSettings;

import java.io.File;
import java.util.Map;

public class AdxAdapterManager {

    static final String TAG = "o";

    /**
     * initialization Listener
     */
    InitListener listener;

    /**
     * Bound to the main looper when the instance is built, so a posted task runs on the main
     * thread whichever thread posts it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Getting the initialization Listener
     */
    public InitListener getListener() {
        return listener;
    }

    /**
     * context
     */
    Context context;

    /**********************single instance**************************/
    private AdxAdapterManager() {
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to an object that is not fully built.
     */
    private static volatile AdxAdapterManager instance;

    /**
     * Creates the instance lazily: the outer null check avoids locking once it exists, and the
     * inner check inside the lock stops two threads that both saw null from each building one.
     */
    public static AdxAdapterManager getInstance() {
        if (instance == null) {
            synchronized (AdxAdapterManager.class) {
                if (instance == null) {
                    instance = new AdxAdapterManager();
                }
            }
        }
        return instance;
    }
    /****************************************************************/

    /**
     * Stores the context and listener and enables test mode when the test file exists
     */
    public void init(Context context, InitListener listener) {
        this.context = context;
        this.listener = listener;
        try {
            // init only ever sets these flags to true, so a later init without the file does not
            // turn test mode off again. The catch also covers a listener callback that throws.
            if (hasTestFile(context)) {
                AdxLogger.isDebug = true;
                AdxSettings.isTestMode = true;
                AdxFlags.isTestMode = true;
                if (listener != null) {
                    // The listener hears only about test mode being switched on. It is never
                    // called with false.
                    listener.onTestModeChanged(true);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Determine if the adx_adapter.test file exists in the external or internal files directory
     */
    private boolean hasTestFile(Context context) {
        // The external files directory is checked first, and the internal one only when the
        // external file is absent. Either one is enough to enable test mode.
        String testFilePath = File.separator + "adx_adapter.test";
        boolean result = false;
        if (context != null) {
            try {
                File externalFile = new File(context.getExternalFilesDir(null), testFilePath);
                result = externalFile.exists();
                if (!result) {
                    File file = new File(context.getFilesDir(), testFilePath);
                    result = file.exists();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Make sure the runnable is run in the main thread
     */
    void runOnMainThread(final Runnable runnable) {
        // When the caller is already on the main thread the task runs synchronously, so its
        // effects are visible as soon as this method returns. Otherwise it runs later, in queue
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Loads the adx config and reports the load parameters
     *  @param context      context
     * @param placementId  placement id
     * @param priceInfo    price info, the price is the part after the first "_"
     * @param adSourceId   adx adSourceId
     * @param paramsMap    "key_format" -> ad format
     * @param loadCallback accept load result of adx
     */
    public void loadAd(Context context, String placementId, String priceInfo, String adSourceId, Map<String, Object> paramsMap, final LoadCallback loadCallback) {
        String formatValue;

        // paramsMap must not be null, because this lookup is outside the try. A value that is not
        // a String fails the cast and is treated as an empty format.
        Object formatObj = paramsMap.get("key_format");
        try {
            formatValue = formatObj != null ? (String) formatObj : "";
        } catch (Throwable e) {
            formatValue = "";
        }
        // A missing, empty or non-String format ends the request with a failure before AdxLoader
        // is ever called.
        if (TextUtils.isEmpty(formatValue)) {
            loadCallback.onResult(LoadResult.fail("load fail with empty format"));
            return;
        }
        // A final copy is needed so the anonymous callback below can capture the format.
        final String format = formatValue;
        AdxLoader.getInstance(context).load(context, placementId, adSourceId, format, new AdxLoader.Callback() {
            @Override
            public void onConfigLoaded(boolean result, ATAdxAdapterConfig config) {
                /**
                 * Parse slot mode, 2 -> price mode
                 */
                int adslotMode = AdxConfigUtil.getAdslotMode(config, 1);

                /**
                 * Analyze price
                 */
                double price = 0;
                // The price is parsed only in slot mode 2. In any other mode it stays 0 and is
                // passed on as it is.
                if (adslotMode == 2) {
                    try {

                        if (!TextUtils.isEmpty(priceInfo)) {
                            // The price is the second "_" field. For example, "abc_1.25_x" gives
                            // 1.25, while "abc" or "abc_" gives fewer than two fields (trailing
                            // empties are dropped) and becomes -1. "abc_xyz" throws
                            // NumberFormatException, which is caught below and also becomes -1.
                            String[] tempStrArray = priceInfo.split("_");
                            if (tempStrArray != null && tempStrArray.length >= 2) {
                                price = Double.parseDouble(tempStrArray[1]);
                            } else {
                                price = -1;
                            }
                        } else {
                            price = -1;
                        }

                    } catch (Throwable e) {
                        AdxLogger.log(placementId, "handleGetLoadAdParams get price fail with throwable:" + e.getMessage());
                        price = -1;
                    }
                }

                /**
                 * Price is a must in price mode
                 */
                if (price < 0 && adslotMode == 2) {
                    // Any negative price fails in price mode. That covers the -1 markers set above
                    // and a parsed value such as "-2" from "id_-2".
                    AdxLogger.log(placementId, "handleGetLoadAdParams get price fail");
                    if (loadCallback != null) {
                        loadCallback.onResult(LoadResult.fail("internal error: mediation handler failed"));
                    }
                    return;
                }

                /**
                 * Return results
                 */
                if (loadCallback != null) {
                    // In slot modes other than 2, the result carries a price of 0.
                    loadCallback.onResult(new LoadResult(price, adslotMode, placementId, format, config));
                }
            }
        });
    }

}
