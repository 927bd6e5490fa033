package com.bravotra.android.core.consent;

import android.content.Context;
import android.util.Base64;

public class ConsentString {

    private final String consentString;

    public ConsentString(Context context) {

        // Gets "Nil" when nothing is stored; values of one character or "Nil" in any case skip
        // decoding.
        consentString = ConsentPrefs.getConsentString(context);

        // Decodes the stored consent string (URL-safe Base64); the result is not used

        if (consentString.length() > 1 && !consentString.equalsIgnoreCase("Nil")) {


            Base64.decode(consentString, Base64.URL_SAFE);

        }
    }

    @Override
    public String toString() {
        return consentString;
    }
}
