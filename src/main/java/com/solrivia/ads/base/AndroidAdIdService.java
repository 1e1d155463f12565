package com.solrivia.ads.base;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks up the advertising ID until a lookup has finished, then replays the stored result,
 * including null, to later callers.
 */
public class AndroidAdIdService implements AdIdService {
    private final Context context;
    /**
     * Written on the worker thread and read on callers' threads.
     */
    private volatile boolean attemptMade = false;
    private String adId;

    public AndroidAdIdService(Context context) {
        this.context = context;
    }

    @Override
    public void getAdId(final AdIdListener listener) {
        // Calls made once a lookup has finished answer on the caller's thread. Earlier calls each
        // answer on a background thread.
        if (attemptMade) {
            listener.onAdId(adId);
        } else {
            // getAdvertisingIdInfo blocks and must not run on the main thread. The executor is shut
            // down once its one lookup is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    adId = tryGetAdId();
                    // Set after the ID is stored, so a caller that sees it also sees the ID.
                    attemptMade = true;
                    listener.onAdId(adId);
                }
            });
            executor.shutdown();
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        boolean isAvailable;

        // Any failure, including missing Play Services classes, counts as unavailable.
        try {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            isAvailable = result == ConnectionResult.SUCCESS;
        } catch (Throwable t) {
            isAvailable = false;
        }

        return isAvailable;
    }

    private static String getAmazonAdId(final Context context) {
        try {
            final ContentResolver cr = context.getContentResolver();
            // Limited ad tracking (a non-zero flag) or a missing setting yields null instead of
            // the ID.
            if (Settings.Secure.getInt(cr, "limit_ad_tracking") != 0) {
                return null;
            }
            return Settings.Secure.getString(cr, "advertising_id");
        } catch (Settings.SettingNotFoundException e) {
            return null;
        }
    }

    private String tryGetAdId() {
        // On Fire TV the ID comes from system settings, not Play Services.
        if (DeviceUtils.isAmazonFireTV(context)) {
            return getAmazonAdId(context);
        }

        if (!isGooglePlayServicesAvailable()) {
            return null;
        }

        String adId = null;

        // Any failure leaves the ID null.
        try {
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adIdInfo != null) {
                adId = adIdInfo.getId();
            }
        } catch (Throwable t) {
        }

        return adId;
    }
}
