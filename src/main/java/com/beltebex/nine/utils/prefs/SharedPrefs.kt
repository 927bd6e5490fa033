/*
 * Wraps one private SharedPreferences file with typed getters that fall back to defaults and
 * setters that write through apply. Instances come only from create, and each one opens the same
 * named file, so separate instances see the same data. With a null context prefs stays null, every
 * getter returns its default, and every write or clear does nothing.
 */
package com.beltebex.nine.utils.prefs

import android.content.Context
import android.content.SharedPreferences

class SharedPrefs private constructor() {

    private var prefs: SharedPreferences? = null

    companion object Factory {

        fun create(context: Context?): SharedPrefs {
            val sharedPrefs = SharedPrefs()
            sharedPrefs.prefs = context?.getSharedPreferences("customSharedPreferences", Context.MODE_PRIVATE)
            return sharedPrefs
        }
    }

    fun clear() {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs?.edit()?.clear()?.apply()
    }

    fun getBoolean(key: String): Boolean {
        return prefs?.getBoolean(key, false) ?: false
    }

    fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun getInt(key: String): Int {
        return prefs?.getInt(key, 0) ?: 0
    }

    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return prefs?.getInt(key, defaultValue) ?: defaultValue
    }

    fun getLong(key: String): Long {
        return prefs?.getLong(key, 0) ?: 0
    }

    fun getLongOrDefault(key: String, defaultValue: Long): Long {
        return prefs?.getLong(key, defaultValue) ?: defaultValue
    }

    fun getString(key: String): String {
        // The elvis also covers a null from the platform call, so callers always get a non-null
        // String, and a missing key yields the empty string.
        return prefs?.getString(key, "") ?: ""
    }

    fun getStringOrDefault(key: String, defaultValue: String): String {
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun putStringSet(key: String, value: Set<String>) {
        prefs?.edit()?.putStringSet(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }
}
