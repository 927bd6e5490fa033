/*
 * Reads IAB consent values from the app's default SharedPreferences, with each read placed between
 * JsEngine.beginPrefsRead and JsEngine.endPrefsRead calls.
 */
package com.bravotra.android.core.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravotra.android.core.javascriptengine.JsEngine;

public class ConsentPrefs {


    public static String getConsentString(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        JsEngine.beginPrefsRead();
        // If no consent string is stored, the result is the "Nil" default.
        String result = sp.getString("IABConsent_ConsentString", "Nil");
        JsEngine.endPrefsRead();
        return result;
    }

    public static String getSubjectToGdpr(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        JsEngine.beginPrefsRead();
        String result = sp.getString("IABConsent_SubjectToGDPR", "Nil");
        // A missing key gives the "Nil" default, which is returned as "0". A stored "Nil" in any
        // letter case is also returned as "0".
        if (result.equalsIgnoreCase("Nil")){
            result = "0";
        }

        JsEngine.endPrefsRead();
        return result;
    }


}
