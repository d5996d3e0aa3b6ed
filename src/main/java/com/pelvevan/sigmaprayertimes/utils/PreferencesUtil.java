/*
 * Wraps one private SharedPreferences file for typed key/value storage. Writes use apply(), so
 * they take effect in memory at once and reach disk in the background. Reads fall back to fixed
 * defaults when a key is missing. Integer lists are stored as a JSON string through Gson and read
 * back from the same key.
 */
package com.pelvevan.sigmaprayertimes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevan.sigmaprayertimes.constants.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreferencesUtil {

    private SharedPreferences mPreferences;

    public PreferencesUtil(Context context) {
        // Every instance reads and writes the same "NamazTimingPref" file.
        mPreferences = context.getSharedPreferences("NamazTimingPref", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String data) {
        // Null or empty data is skipped, so this cannot clear a key and the previous value stays.
        if (!TextUtils.isEmpty(data)) { mPreferences.edit().putString(key, data).apply(); }
    }

    public void saveInt(String key, int data) { mPreferences.edit().putInt(key, data).apply(); }

    public void saveLong(String key, long data) { mPreferences.edit().putLong(key, data).apply(); }

    public void saveBoolean(String key, boolean data) {
        mPreferences.edit().putBoolean(key, data).apply();
    }

    public void saveIntList(String key, List<Integer> arrayList) {
        Gson gson = new Gson();

        String jsonText = gson.toJson(arrayList);

        mPreferences.edit().putString(key, jsonText).apply();
    }

    public String getString(String key) { return mPreferences.getString(key, null); }

    /**
     * A missing key yields the current time in milliseconds, so two reads of an absent key can
     * return different values.
     */
    public long getLong(String key) { return mPreferences.getLong(key, new Date().getTime()); }

    public int getInt(String key) { return mPreferences.getInt(key, 0); }

    public boolean getBoolean(String key) { return mPreferences.getBoolean(key, false); }

    public boolean getBoolean(String key, boolean defaultVal) {
        return mPreferences.getBoolean(key, defaultVal);
    }

    public List<Integer> getIntList(String key) {
        String jsonString = getString(key);

        Type type = new TypeToken<List<Integer>>() {}.getType();
        Gson gson = new Gson();
        // Gson returns null for a null string, meaning the key was never saved; that case becomes
        // an empty list.
        List<Integer> jsonList = gson.fromJson(jsonString, type);

        return (jsonList == null) ? new ArrayList<>() : jsonList;
    }

    public void saveSilentTime(String key, int min) {
        mPreferences.edit().putInt(key, min).apply();
    }

    /**
     * Missing keys read as Constant.START_PROGRESS; saveSilentTime writes what this reads for the
     * same key, and the end pair differs only in defaulting to Constant.END_PROGRESS.
     */
    public int getSilentStartMin(String key) {
        return mPreferences.getInt(key, Constant.START_PROGRESS);
    }

    public void saveSilentEndTime(String key, int min) {
        mPreferences.edit().putInt(key, min).apply();
    }

    public int getSilentEndMin(String key) {
        return mPreferences.getInt(key, Constant.END_PROGRESS);
    }


}
