package com.beltebex.nine.utils;

import android.content.res.Resources;
import android.text.TextUtils;

/**
 * The display language, taken when a screen is created.
 */
public class DisplayUtils {
    private static String language = "";

    /**
     * The language is the one chosen in the app ("language"), else the resources' locale.
     */
    public static void init(Resources resources) {
        language = SharedPrefs.getInstance().getString2("language");
        if (TextUtils.isEmpty(language)) {
            language = resources.getConfiguration().locale.getLanguage();
        }
    }

    public static String getLanguage() {
        return language;
    }
}
