/*
 * Looks up one system service from the given Context on every call. A missing service makes either
 * check return false and makes vibrate do nothing.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Device state checks and vibration.
 */
public class SystemUtil {

    /**
     * True when the GPS location provider is switched on.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager gives false. Only the GPS provider is checked, so location from
        // the network alone also gives false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Null when no network is active, which gives false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Vibrates once for ms milliseconds.
     */
    public static void vibrate(int ms, Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Returns without doing anything on a device that has no vibrator.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 a one-shot effect at the default amplitude is used; older versions take the
        // duration directly, widened to a long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
