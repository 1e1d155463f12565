/*
 * Collects device facts into a StatRequest and passes it to StatWebService.sendStat. The facts are
 * the Android ID, screen height, width and density, manufacturer and model, plus the last GPS fix
 * when fine location permission is granted. send gathers everything synchronously on the caller's
 * thread. A failed location lookup leaves lat and lon unset and does not stop the send.
 */
package com.solrivia.ads.mediation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceStatService implements StatService {

    private final Context context;
    private final StatWebService statWebService;

    public DeviceStatService(Context context, StatWebService statWebService) {
        this.context = context;
        this.statWebService = statWebService;
    }

    @Override
    public void send() {
        String packageName = context.getApplicationContext().getPackageName();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fills displayMetrics from the default display; heightPixels and widthPixels are in
        // pixels and densityDpi is in dots per inch.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int density = displayMetrics.densityDpi;

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        StatRequest.Builder builder = new StatRequest.Builder()
                .androidId(androidId)
                .height(height)
                .width(width)
                .density(density)
                .manufacturer(manufacturer)
                .model(model);

        // Runs after the required fields are set and may leave the builder without lat and lon.
        addLatLon(builder, packageName);

        statWebService.sendStat(builder.build());
    }

    /**
     * Checks fine location permission through PackageManager for this package name. It returns
     * early when there is no PackageManager, no permission or no cached GPS fix. Any exception is
     * swallowed so that send still proceeds.
     */
    private void addLatLon(StatRequest.Builder builder, String packageName) {
        try {

            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }

            boolean permissionFineLocationGranted = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED;
            if (permissionFineLocationGranted) {

                LocationManager locationService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Reads only the GPS provider's cached fix and requests no new one; null means no
                // fix is cached, so no coordinates are added.
                Location location = locationService.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    return;
                }
                builder.lat(location.getLatitude());
                builder.lon(location.getLongitude());
            }
        } catch (Exception ignored) {
        }
    }
}
