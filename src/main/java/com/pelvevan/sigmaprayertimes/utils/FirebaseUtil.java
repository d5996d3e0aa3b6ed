/*
 * Static helpers for Firebase. They read the signed-in user, return references to the top-level
 * database nodes named in Constant.FIREBASE, and convert between Dates and "dd-MM-yyyy" record
 * keys. They also build one-entry maps for prayer and tasbih records.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvevan.sigmaprayertimes.constants.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseUtil {

    /**
     * Null when nobody is signed in. The same holds for the email below.
     */
    public static String getLoggedUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
            return null;
        else
            return user.getUid();
    }

    public static String getLoggedUserEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
            return null;
        else
            return user.getEmail();
    }

    /**
     * Each of these three returns the reference at a fixed path from Constant.FIREBASE and does no
     * reading or writing.
     */
    public static DatabaseReference getUsersRef(FirebaseDatabase db) {
        return db.getReference(Constant.FIREBASE.USERS);
    }

    public static DatabaseReference getNamazHistoryRef(FirebaseDatabase db) {
        return db.getReference(Constant.FIREBASE.NAMAZ_HISTORY);
    }

    public static DatabaseReference getTasbihHistoryRef(FirebaseDatabase db) {
        return db.getReference(Constant.FIREBASE.TASBIH_HISTORY);
    }

    /**
     * Keys use "dd-MM-yyyy", so 5 March 2024 becomes "05-03-2024". getDateFromKey parses the same
     * pattern. Locale.ENGLISH keeps the keys in Western digits and the Gregorian calendar whatever
     * the device language.
     */
    public static String getDateKey(Date dateObject) {
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.FIREBASE.DATE_KEY_FORMAT, Locale.ENGLISH);
        return sdf.format(dateObject);
    }

    /**
     * Returns null when the text does not fit the key pattern; the ParseException is only printed.
     */
    public static Date getDateFromKey(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.FIREBASE.DATE_KEY_FORMAT, Locale.ENGLISH);
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the stored account creation time in milliseconds and passes it through
     * DateUtil.getStartTime before returning it.
     */
    public static Date getRecordSavingInitialDate(Context context) {
        PreferencesUtil prefs = new PreferencesUtil(context);
        long initialTimeInMillis = prefs.getLong(Constant.PREFERENCE_KEY.LOGGED_USER_CREATION_DATE);
        return DateUtil.getStartTime(new Date(initialTimeInMillis));
    }

    /**
     * Builds a one-entry map from the prayer name to its done flag.
     */
    public static Map<String, Object> getNamazRecord(String namaz, boolean isDone) {
        Map<String, Object> item = new HashMap<>();
        item.put(namaz, isDone);
        return item;
    }

    /**
     * Builds a one-entry map from a date key to a tasbih count.
     */
    public static Map<String, Object> getTasbihRecord(String dateKey, long count) {
        Map<String, Object> item = new HashMap<>();
        item.put(dateKey, count);
        return item;
    }
}
