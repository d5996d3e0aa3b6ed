/*
 * Static getters and setters over the private SharedPreferences file "user_preferences", holding a
 * school type, an adjust string and a Hijri date string. Whichever method runs first caches the
 * SharedPreferences handle in a static field, and later calls reuse it, so the Context passed
 * later is ignored. Writes use apply, which saves to disk in the background.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvevan.sigmaprayertimes.constants.Constant;

public class AppPreferance {
    private static final String APP_PREFERENCE_NAME = "user_preferences";
    /**
     * Null until the first call to any method; shared by every method after that.
     */
    private static SharedPreferences appPrefs;

    // Initialize SharedPreferences
    private static void initializeSharedPreferences(Context context) {
        appPrefs = context.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }


    public static void saveIntValue(Context context,int type) {
        if (appPrefs == null) {
            initializeSharedPreferences(context);
        }
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putInt("school_type", type);
        editor.apply();
    }

    public static int getInt(Context context) {
        if (appPrefs == null) {
            initializeSharedPreferences(context);
        }
        // Returns Constant.HANAFI when no school type has been saved.
        return appPrefs.getInt("school_type", Constant.HANAFI);
    }


    public static void saveAdjustValue(Context context, String adjustValue) {
        if (appPrefs == null) {
            initializeSharedPreferences(context);
        }
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("adjust", adjustValue);
        editor.apply();
    }

    public static String getAdjustValue(Context context) {
        if (appPrefs == null) {
            initializeSharedPreferences(context);
        }
        // Defaults to the string "0", not a number, so callers parse it themselves.
        return appPrefs.getString("adjust","0");
    }

    public static void saveHijriDate(Context context, String date) {
        if (appPrefs == null) {
            initializeSharedPreferences(context);
        }
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("hijri_date", date);
        editor.apply();
    }

    public static String getHijriDate(Context context) {
        if (appPrefs == null) {
            initializeSharedPreferences(context);
        }
        // Null when no Hijri date has been saved.
        return appPrefs.getString("hijri_date", null);
    }
}
