/*
 * Reads the stored US privacy string from the default SharedPreferences, between JsEngine begin
 * and end prefs-read calls.
 */
package com.bravotra.android.core.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravotra.android.core.javascriptengine.JsEngine;

public class UsPrivacyPrefs {

    //returns the stored value, or null when none is stored
    public static String readUsPrivacyString(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        JsEngine.beginPrefsRead();
        // contains is checked first so that an absent key gives null, which stays distinct from a
        // stored empty string.
        String result = sp.contains("IABUSPrivacy_String") ? sp.getString("IABUSPrivacy_String", "") : null;

        JsEngine.endPrefsRead();
        return result;

    }

}
