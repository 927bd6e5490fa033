package com.bravotra.android.core.reports;

import android.content.Context;

import com.bravotra.android.core.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's report of the app's session: one queued session (ReportsQueueDB) per application, opened by
 * SdkInitializer; each ad event is appended to its logs with the ad (place and kind) it came from.
 */
public class SessionReporter {
    private static SessionReporter instance;
    private Context appContext;
    private ReportsQueueDB queue;
    private long sessionRow = -1;
    private String zone;
    private String type;

    public static synchronized SessionReporter getInstance() {
        if (instance == null) {
            instance = new SessionReporter();
        }
        return instance;
    }

    /** The ad that the next events come from. */
    public synchronized void init(Context context, String zone, String type) {
        this.zone = zone;
        this.type = type;
    }

    /** Queues this application's session, once. */
    synchronized void openSession(Context context) {
        Context app = context.getApplicationContext();
        if (queue != null && appContext == app) {
            return;
        }
        if (queue != null) {
            queue.close();
        }
        try {
            appContext = app;
            queue = new ReportsQueueDB(app).open();
            sessionRow = queue.insertSession(new ReportSession(app));
        } catch (Exception e) {
            SdkLog.error("BravotraSDK", "reports: " + e.getMessage());
            queue = null;
        }
    }

    public synchronized void report(String event, String adType, long time) {
        JSONObject log = new JSONObject();
        try {
            log.put("event", event).put("type", adType).put("zone", zone).put("time", time);
        } catch (JSONException e) {
            return;
        }
        if (queue != null) {
            queue.appendLog(sessionRow, log);
        }
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** Logs the last ad response received. */
    public void storeResponse(String response) {
        report("response: " + response, type, getTimestamp());
    }
}
