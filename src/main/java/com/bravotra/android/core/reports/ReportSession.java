package com.bravotra.android.core.reports;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bravotra.android.core.utils.TimeUtils;

import java.util.UUID;

/**
 * One session of the app as it is queued for the reports: when it started, the app and the SDK, and its logs and
 * crashes (JSON arrays as text).
 */
public class ReportSession {
    static final String SDK_VERSION = "1.0";

    String guid;
    String startTime;
    long utc;
    String appId;
    String appName;
    String appVersion;
    String sdkVersion;
    String userAgent;
    String platform;
    String logs;
    String crashes;

    public ReportSession(Context context) {
        utc = TimeUtils.currentTime();
        appId = context.getPackageName();
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            appVersion = context.getPackageManager().getPackageInfo(appId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        userAgent = System.getProperty("http.agent");
    }

    /** Fills what is still unset, so that every column the queue requires has a value. */
    void prepare() {
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }
        startTime = TimeUtils.formatTime(utc);
        sdkVersion = SDK_VERSION;
        platform = "android";
        appName = appName == null ? "" : appName;
        appVersion = appVersion == null ? "" : appVersion;
        userAgent = userAgent == null ? "" : userAgent;
        logs = logs == null ? "[]" : logs;
        crashes = crashes == null ? "[]" : crashes;
    }
}
