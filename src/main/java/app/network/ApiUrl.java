/*
 * Builds request URLs by appending a path to a base URL kept in shared preferences, with a primary
 * and a backup base. The reset methods overwrite the stored bases with fallback hosts, so later
 * getUrl and getBackupUrl calls use those.
 */
package app.network;

import com.beltebex.nine.utils.SharedPrefs;

public class ApiUrl {
    public static String getBackupUrl(String value) {
        return SharedPrefs.getInstance().getStringOrDefault("key_url_2", "https://api2.reader-one.example/") + value;
    }

    public static String getUrl(String value) {
        return SharedPrefs.getInstance().getStringOrDefault("key_url", "https://api.reader-one.example/") + value;
    }

    public static void resetBackupUrl() {
        SharedPrefs.getInstance().putString2("key_url_2", "https://api2.reader-two.example/");
    }

    public static void resetUrl() {
        SharedPrefs.getInstance().putString2("key_url", "https://api.reader-two.example/");
    }
}
