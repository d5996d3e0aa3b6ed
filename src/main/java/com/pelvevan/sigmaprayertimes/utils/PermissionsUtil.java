/*
 * Asks the user for runtime permissions from an Activity. Every method casts the given Context to
 * Activity, so any other kind of Context throws ClassCastException. Each method requests only when
 * shouldShowRequestPermissionRationale is false for its main permission; when the system says a
 * rationale should be shown, nothing is requested and the call returns quietly. The user's answer
 * arrives in the activity's permission-result callback under the given requestCode.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public class PermissionsUtil {

    public static void requestForCameraPermissionForActivity(Context context, int requestCode) {
        if (!((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        }
    }

    public static void requestForLocationPermissionForActivity(Context context, int requestCode) {
        // Both location permissions go into one request, so a single result callback reports on
        // both.
        if (!((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        }
    }

    public static void requestForReceiveSMSPermissionForActivity(Context context, int requestCode) {
        if (!((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, requestCode);
        }
    }

    public static void requestForSendSMSPermissionForActivity(Context context, int requestCode) {
        if (!((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.SEND_SMS}, requestCode);
        }
    }

    public static void requestForContactsPermissionForActivity(Context context, int requestCode) {
        if (!((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
        }
    }
}
