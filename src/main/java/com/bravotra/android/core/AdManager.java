/*
 * A single shared instance keeps one JSON request that the setter methods fill in field by field,
 * while the key-value getters and putters read and write the private preferences file
 * "bravotra_sdk". The request is never cleared, so each key keeps its last value until it is set
 * again. apply should come after the other setters, since only it writes the request to the
 * preferences, and getRequest hands out a copy.
 */
package com.bravotra.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.bravotra.android.core.consent.ConsentPrefs;
import com.bravotra.android.core.consent.ConsentString;
import com.bravotra.android.core.location.LocationService;
import com.bravotra.android.core.privacy.UsPrivacyPrefs;
import com.bravotra.android.core.utils.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings (its own preferences: the config, the scripts and the publications that ConfigLoader keeps) and
 * the ad request that the controller is asked with: the ad's size and place (setBannerSize, setVideoParams), the SDK's
 * adapter name (setSdk), the app and config part (prepareRequest), and the device part: consent, US privacy,
 * location and screen (apply). apply keeps the whole request in the setting "ad_request", where the ad pages read it.
 */
public class AdManager {
    private static AdManager instance;
    private Context context;
    private final JSONObject request = new JSONObject();

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        // Each call stores the application context, so the instance never holds an activity, and
        // the latest caller's context serves all later preference reads.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("bravotra_sdk", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply writes the file in the background, and reads made in this process see the new
        // value at once.
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public synchronized void setSdk(Context context, String sdk) {
        set("sdk", sdk);
    }

    public synchronized void setBannerSize(int width, int height, String invh) {
        set("width", width);
        set("height", height);
        set("invh", invh);
    }

    public synchronized void setVideoParams(int width, int height, String invh, boolean closeButton, String extra) {
        // A video request is a banner request plus the close-button flag and the extra text.
        setBannerSize(width, height, invh);
        set("closeButton", closeButton);
        set("extra", extra);
    }

    /**
     * ssp_url and test come from the preferences ("" and false when unset), and ts is the time of
     * this call in milliseconds.
     */
    public synchronized void prepareRequest(Context context) {
        set("app_identifier", context.getPackageName());
        set("ssp_url", getString("ssp_url", ""));
        set("test", getBoolean("test_mode", false));
        set("platform", "android");
        set("ts", System.currentTimeMillis());
    }

    public synchronized void apply(Context context) {
        set("consent", new ConsentString(context).toString());
        set("gdpr", ConsentPrefs.getSubjectToGdpr(context));
        set("us_privacy", UsPrivacyPrefs.readUsPrivacyString(context));
        LocationService location = LocationService.getInstance();
        set("location", location.getLocationJson(context));
        // The queued locations go in only when the preference dmp_enabled is true.
        if (getBoolean("dmp_enabled", false)) {
            set("locations", location.drainQueue());
        }
        DisplayMetrics metrics = DensityUtils.getMetrics(context);
        set("screen_width", metrics.widthPixels);
        set("screen_height", metrics.heightPixels);
        set("density", metrics.density);
        // This is written after every device field is set, so the stored request includes this
        // call's values.
        putString("ad_request", request.toString());
    }

    /** The request as it stands. */
    public synchronized JSONObject getRequest() {
        try {
            // Serializing and parsing again gives the caller a separate object, so changing it
            // leaves the shared request alone.
            return new JSONObject(request.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void set(String key, Object value) {
        try {
            request.put(key, value);
        } catch (JSONException e) {
            // A value that JSONObject refuses, such as a non-finite double, is logged and not
            // stored, so the key keeps any earlier value.
            SdkLog.error("BravotraSDK", "request " + key + ": " + e.getMessage());
        }
    }
}
