package com.solrivia.ads.mediation.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.solrivia.ads.mediation.logger.AdsATALog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Date;

public final class Utilities {

    private static final String PREFERENCES = "com.solrivia.ads.mediation";
    private static final String KEY_OPEN_DATE = "open_date";
    private static final String CLASS_SUFFIX = "_CLASS";
    private static final String ID_SUFFIX = "_ID";

    /**
     * Set once the host forwards its activity's onResume to the SDK.
     */
    private static volatile boolean resumeCalled = false;

    private Utilities() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The SDK needs INTERNET and ACCESS_NETWORK_STATE; a missing one is logged and gives false.
     */
    public static boolean checkBasePermissions(Activity activity) {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        for (String permission : permissions) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                AdsATALog.e("#ERROR: permission " + permission + " is required");
                return false;
            }
        }
        return true;
    }

    public static void saveStringLocalData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing was saved under the key.
     */
    public static String readStringLocalData(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * The date the SDK first ran in this app, stored on first use.
     */
    public static Date getOpenDate(Context context) {
        SharedPreferences preferences = getPreferences(context);
        long openDate = preferences.getLong(KEY_OPEN_DATE, 0);
        if (openDate == 0) {
            openDate = System.currentTimeMillis();
            preferences.edit().putLong(KEY_OPEN_DATE, openDate).apply();
        }
        return new Date(openDate);
    }

    /**
     * The click id the in-house tracker stored for this app, or null when it has none or is
     * absent.
     */
    public static String getInHouseClickId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(getInHouseUri(), new String[]{InHouseConsts.APP_CLICK},
                InHouseConsts.APP_NAME + "=?", new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            AdsATALog.d("In-house click id unavailable: " + e.getMessage());
        }
        return null;
    }

    /**
     * Removes this app's entry from the in-house tracker once its click id has been sent.
     */
    public static void findAndRemoveInHouseClickId(Activity activity) {
        if (getInHouseClickId(activity) == null) {
            return;
        }
        try {
            activity.getContentResolver().delete(getInHouseUri(), InHouseConsts.APP_NAME + "=?",
                    new String[]{activity.getPackageName()});
        } catch (Exception e) {
            AdsATALog.d("In-house click id not removed: " + e.getMessage());
        }
    }

    public static void onResume() {
        resumeCalled = true;
    }

    /**
     * Warns when the host shows ads without forwarding its activity's onResume to the SDK.
     */
    public static void checkActivityLifeCycleSync() {
        if (!resumeCalled) {
            AdsATALog.i("#WARNING: AdMediationSDK.onResume(activity) is not called from the activity's onResume");
        }
    }

    /**
     * The credentials request body: {"providers":[ids]} with the id of every ad network whose SDK
     * class (an AdProvider *_CLASS constant) is present in the app.
     */
    public static String getInstalledProvidersJson(Context context) {
        JSONArray providers = new JSONArray();
        for (Field field : AdProvider.class.getFields()) {
            String name = field.getName();
            if (!name.endsWith(CLASS_SUFFIX)) {
                continue;
            }
            try {
                String prefix = name.substring(0, name.length() - CLASS_SUFFIX.length());
                int id = AdProvider.class.getField(prefix + ID_SUFFIX).getInt(null);
                Class.forName((String) field.get(null), false, context.getClassLoader());
                providers.put(id);
            } catch (ReflectiveOperationException e) {
                // Not installed, or no id beside the class.
            }
        }
        try {
            return new JSONObject().put("providers", providers).toString();
        } catch (JSONException e) {
            return new JSONObject().toString();
        }
    }

    private static Uri getInHouseUri() {
        return new Uri.Builder().scheme("content").authority(InHouseConsts.AUTHORITY)
                .appendPath(InHouseConsts.APP_PATH).build();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
