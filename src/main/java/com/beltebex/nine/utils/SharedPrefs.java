/*
 * Reads and writes app settings in one private preferences file through a singleton. Each call
 * fetches the file from the application context, so a stored value is seen by later readers.
 * Getters named with 2 fall back to false, 0 or an empty string for a missing key.
 */
package com.beltebex.nine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltebex.nine.base.BaseApplication;

public class SharedPrefs {

    private static volatile SharedPrefs instance;

    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs();
                }
            }
        }
        return instance;
    }


    private SharedPreferences getPreferences() {
        // Android keeps one SharedPreferences object per file name, so fetching it on every call
        // reuses the same instance.
        return BaseApplication.getInstance().getSharedPreferences("customSharedPreferences", Context.MODE_PRIVATE);
    }


    public boolean getBoolean2(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public int getInt2(String key) {
        return getPreferences().getInt(key, 0);
    }

    public int getIntOrDefault(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong2(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String getString2(String key) {
        return getPreferences().getString(key, "");
    }

    public String getStringOrDefault(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putInt2(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public void putString2(String key, String value) {
        // apply updates the in-memory values at once, writes to disk in the background and reports
        // no failure.
        getPreferences().edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

}
