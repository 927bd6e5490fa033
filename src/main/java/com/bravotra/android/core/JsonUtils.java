package com.bravotra.android.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers for the ad and config JSON, and the connectivity check made before each load.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** False without a context or without a connected network. */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Logs the ad's "info" object, when the response has one. */
    public static void readInfo(JSONObject json) {
        JSONObject info = optObject(json, "info");
        if (info != null) {
            SdkLog.debug("BravotraSDK", "ad info: " + info);
        }
    }

    /** The ad's "price", or null when it has none. */
    public static Double getPrice(JSONObject json) {
        String key = findKey(json, "price");
        return json.has(key) ? json.optDouble(key) : null;
    }

    /** Never null: "" when the key is absent. */
    public static String optString(JSONObject json, String key) {
        return json.optString(key, "");
    }

    public static JSONObject optObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    public static JSONArray optArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    /** The key of json that equals name in any letter case; name itself when there is none. */
    public static String findKey(JSONObject json, String name) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return name;
    }

    /** The text of a file the app ships in its assets, or null when there is none. */
    public static String readFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }

    /** Null when the key is absent. */
    public static String getString(JSONObject json, String key) {
        return json.has(key) ? json.optString(key) : null;
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json.optBoolean(key);
    }
}
