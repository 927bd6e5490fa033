package com.bravotra.android.core;

import android.content.Context;

/**
 * Tells whether ads may be asked for: the SDK has its configuration (an SSP address) and the configuration did not
 * switch the SDK off (KILL).
 */
public class AdValidator {
    private static AdValidator instance;

    public interface ResultCallback {
        void onResult(String error, boolean isOk);
    }

    public static synchronized AdValidator getInstance(Context context) {
        if (instance == null) {
            instance = new AdValidator();
        }
        return instance;
    }

    /** Answers at once: the error (null when valid), and whether video may be mixed in (when allowed and valid). */
    public void validate(Context context, boolean videoAllowed, ResultCallback callback) {
        String error = check(context);
        callback.onResult(error, error == null && videoAllowed);
    }

    public static boolean validate(Context context) {
        return check(context) == null;
    }

    private static String check(Context context) {
        AdManager settings = AdManager.getInstance(context);
        if (settings.getBoolean("KILL", false)) {
            return "the SDK is switched off by its configuration";
        }
        if (settings.getString("ssp_url", "").isEmpty()) {
            return "no config";
        }
        return null;
    }
}
