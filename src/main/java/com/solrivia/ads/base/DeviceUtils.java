package com.solrivia.ads.base;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

public final class DeviceUtils {

    private static final String FEATURE_FIRE_TV = "amazon.hardware.fire_tv";

    private DeviceUtils() {
    }

    /**
     * Fire TV devices declare the Amazon feature; older ones are known by their "AFT" model.
     */
    public static boolean isAmazonFireTV(Context context) {
        if (context.getPackageManager().hasSystemFeature(FEATURE_FIRE_TV)) {
            return true;
        }
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("AFT");
    }

    /**
     * Any Android TV device: television UI mode or the leanback feature.
     */
    public static boolean isGoogleTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
