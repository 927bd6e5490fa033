/*
 * Loads SDK configuration, script HTML and a publications list from a remote service, keeps them
 * as settings stored through AdManager, and answers lookups from them. ensureConfigsLoaded starts
 * a chain of callbacks (config, then scripts, then publications) whose outcomes are written to
 * configStatus, scriptsStatus and pubsStatus. finishCheck reports once all three are set and then
 * schedules refreshes. Refreshes run on two static CountDownTimers created on the main thread;
 * each fires a fetch with a null callback, and that fetch schedules the next one after its TTL.
 * Publications are also held in memory as a list of JSON objects, reloaded after each successful
 * publications fetch.
 */
package com.bravotra.android.core;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravotra.android.core.javascriptengine.JsEngine;
import sdk.dmp.core.tracking.state.SdkStateManager;

/**
 * Process-wide singleton: the publications list is instance state, while the timers and the
 * contexts they use are static.
 */
public class ConfigLoader {
    private static ConfigLoader instance = null;
    /**
     * In-memory copy of the cached publications, searched by invh in getRefreshRate,
     * findPublication and shouldOpenExternal, and replaced in place by loadCachedPublications.
     */
    private ArrayList<JSONObject> publications = new ArrayList<>();

    /**
     * Static, so a timer's onFinish uses the application context stored by the latest scheduling
     * call rather than the one it was created with.
     */
    private static Context configContext, pubsContext;
    /**
     * At most one of each is pending at a time: the schedule methods cancel the old timer before
     * creating a new one, and onFinish clears the field.
     */
    private static CountDownTimer configTimer, pubsTimer;

    /**
     * Rebuilds the list from readCachedPublications. Clearing it first means an empty or malformed
     * cache leaves the list empty. If an element is not a JSON object, getJSONObject throws, and
     * the elements added before it are kept.
     */
    private void loadCachedPublications(Context context) {
        // parse from cache
        JSONArray pubs = readCachedPublications(context);
        publications.clear();

        if (pubs != null && pubs.length() > 0) {
            try {
                int len = pubs.length();
                for (int i = 0; i < len; i++) {
                    JSONObject pub = pubs.getJSONObject(i);
                    publications.add(pub);
                }
            } catch (JSONException e) {
                //ignore
            }
        }
    }


    /**
     * Runs once per process, from the first getInstance call, so publications are loaded from the
     * cache with that caller's context.
     */
    private ConfigLoader(Context context) {
        publications = new ArrayList<>();
        loadCachedPublications(context);
    }

    /**
     * Lazily creates the singleton; later calls ignore their context for construction and return
     * the same instance.
     */
    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    /**
     * error is null on success. convoyVersion is filled only by config results; the script and
     * publication checks and finishCheck always pass null.
     */
    public interface ResultCallback {
        void onResult(String error, String convoyVersion);
    }

    /**
     * Entry point of the load chain. The given callback is answered from finishCheck, with a null
     * error on success or "no config" when any step failed, and always with a null version.
     */
    public void ensureConfigsLoaded(Context context, ResultCallback callback) {
        SdkLog.info("AdSDK", "dbg: ### make Sure Configs Are Loaded ###");
        ensureLoaded(context, new ConfigLoadCallback(this, context, callback));
    }

    /**
     * Skips the network when both ssp_url and convoy_version are already stored as non-empty
     * strings, and then answers synchronously with the stored version. Otherwise the result of
     * fetchConfig is passed through unchanged.
     */
    private void ensureLoaded(final Context context, final ResultCallback callback) {
        final String sspUrl = ConfigLoader.getInstance(context).getSspUrl(context);
        final String convoyVersion = ConfigLoader.getInstance(context).getConvoyVersion(context);
        boolean needsLoading = true;

        if (sspUrl != null && sspUrl.length() > 0 && convoyVersion != null && convoyVersion.length() > 0) {
            needsLoading = false;
        }

        if (!needsLoading) {
            callback.onResult(null, convoyVersion);
            return;
        }

        fetchConfig(context, new ResultCallback() {
            @Override
            public void onResult(String error, String convoyVersion) {
                callback.onResult(error, convoyVersion);
            }
        });
    }

    /**
     * Step states of the load chain: 0 not yet reported, 1 failed, 2 succeeded, 3 finished without
     * error. A 3 makes finishCheck stop reporting until a new chain has overwritten all three;
     * every chain writes config, then scripts, then pubs before calling finishCheck.
     */
    int configStatus = 0;
    int pubsStatus = 0;
    int scriptsStatus = 0;

    /**
     * Fetches scripts for version cv only when no controller.html is stored; a stored one counts
     * as success without a request. Either way the callback gets a null version, and a fetch error
     * is passed on as the error.
     */
    final void checkScripts(final Context context, final String cv, final ResultCallback callback) {

        String html = getInstance(context).getControllerHtml(context);
        if (html.length() <= 0) {
            fetchScripts(context, cv, new ResultCallback() {
                @Override
                public void onResult(String error, String convoyVersion) {

                    callback.onResult(error, null);
                }
            });
        }
        else {
            callback.onResult(null, null);
        }
    }

    /**
     * Same pattern for publications: an empty cached array triggers fetchPublications, and any
     * cached entry counts as success. readCachedPublications never returns null, so the length
     * check does not need a null test.
     */
    final void checkPublications(final Context context, final ResultCallback callback) {
        JSONArray pubs = getInstance(context).readCachedPublications(context);
        // check if pubs need loading
        if (pubs.length() <= 0) {
            fetchPublications(context, new ResultCallback() {
                @Override
                public void onResult(String error, String convoyVersion) {
                    callback.onResult(error, null);
                }
            });
        }
        else {
            callback.onResult(null, null);
        }
    }

    /**
     * Reports only when every step has a result (no 0) and none is 3. Example: C=2, S=2, P=1
     * completes with an error, so the callback gets "no config" and the statuses stay as they are.
     * C=S=P=2 completes cleanly and sets all three to 3. Both cases then schedule refreshes. what
     * only labels the debug log.
     */
    final void finishCheck(Context context, String what, ResultCallback callback) {
        JsEngine.lock();
        boolean complete = false;
        boolean hasSomeError = false;
        if (this.configStatus != 0 && this.pubsStatus != 0 && this.scriptsStatus != 0
                && this.configStatus != 3 && this.pubsStatus != 3 && this.scriptsStatus != 3) {
            complete = true;

            if (this.configStatus == 1 || this.pubsStatus == 1 || this.scriptsStatus == 1) {
                hasSomeError = true;
            }

            if (!hasSomeError) {
                this.configStatus = 3; // to disable further checking
                this.scriptsStatus = 3;
                this.pubsStatus = 3;
            }
        }
        JsEngine.unlock();

        if (complete) {

            if (hasSomeError) {
                callback.onResult("no config", null);
            }
            else {
                SdkLog.debug("AdSDK","makeSure OK from " + what + ", C=" + this.configStatus + ", S=" + this.scriptsStatus + ", P=" + this.pubsStatus);
                callback.onResult(null, null);
            }

            scheduleRefresh(context);
        }
    }

    /**
     * Schedules the next config and publication fetches relative to when the last request was
     * started. Example: a last config request at 1,000,000 ms with a TTL of 3,600,000 gives
     * refreshOn 4,600,000, so at now 2,000,000 the timer waits 2,600,000 ms. Once refreshOn has
     * passed, it waits only 100 ms.
     */
    private void scheduleRefresh(Context context) {
        long now = System.currentTimeMillis();

        // refresh scheduling of config data, merely scheduliing task to be executed after ttl
        long refreshOn = AdManager.getInstance(context).getLong("prefsLastTimeGotConfig", 0) + getConfigTtl(context);
        long refreshAfter;

        if (now > refreshOn){
            refreshAfter = 100;
        }
        else {
            refreshAfter = refreshOn - now;
        }

        runDelayed(context,refreshAfter);

        refreshOn =  AdManager.getInstance(context).getLong("prefsLastTimeGotPubs", 0) + getPubsTtl(context);
        // Because || short-circuits, the force flag is read, and cleared, only when the TTL has
        // not yet run out; an overdue refresh leaves the flag set.
        if (now > refreshOn || checkForceUpdatePubs(context)){
            refreshAfter = 100;
        }
        else {
            refreshAfter = refreshOn - now;
        }
        postPubsTask(context, refreshAfter);
    }

    /**
     * Creates the config timer on the main thread. When context is an Activity, the task runs
     * through runOnUiThread. Otherwise the failed cast throws ClassCastException and the task is
     * posted to a Handler on the main looper.
     */
    private void runDelayed(final Context context, final long delayMS) {
        try {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scheduleConfigQuery(context, delayMS);
                }
            });
        } catch (final ClassCastException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    scheduleConfigQuery(context, delayMS);
                }
            });
        }
    }

    /**
     * The signed text includes the request timestamp, so the key sent with each request changes
     * with its ts parameter.
     */
    private String sign(final String timestamp, final String appIdentifier) {
        try {
            String toSign = timestamp + appIdentifier;

            // HMAC-SHA256 of timestamp + app identifier, Base64 and URL encoded
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec("HMAC_KEY_PLACEHOLDER".getBytes(), "HmacSHA256");

            sha256_HMAC.init(secret_key);
            byte[] digest = sha256_HMAC.doFinal(toSign.getBytes());
            String encoded = Base64.encodeToString(digest, Base64.NO_WRAP);

            return URLEncoder.encode(encoded, "UTF-8");
        }
        catch (Exception e) {
            // Any exception from the MAC or encoding steps makes the method return null.
            return null;
        }
    }

    /**
     * Requests the configuration with a signed query. config_ts, the CONFIGURATION_TS from the
     * last parsed response, is sent only when it is non-zero. Every outcome reschedules the next
     * config fetch after the config TTL: an "ok" answer, parsed JSON, a JSON error or a network
     * error. callback may be null, as it is for timer-driven refreshes.
     */
    private void fetchConfig(final Context context, final ResultCallback callback) {
        String ts = String.valueOf(System.currentTimeMillis());

        String appIdentifier = context.getPackageName();

        String sign = sign(ts, appIdentifier);



        long configTs = 0;
        // previously loaded ts
        configTs = AdManager.getInstance(context).getLong("CONFIGURATION_TS", 0);

        String url = "https://sdk.config-api.example/api/init";
        url += "?ts=" + ts;
        url += "&app_identifier=" + appIdentifier;
        url += "&key=" + sign;

        if (configTs != 0) {
            url += "&config_ts=" + configTs;
        }

        url += "&platform=android";

        SdkLog.debug("AdSDK", "dbg: ### Config url: " + url);

        long now = System.currentTimeMillis();
        // Stored before the request is sent, so scheduleRefresh measures the TTL from the attempt,
        // even when the attempt fails.
        AdManager.getInstance(context).putLong("prefsLastTimeGotConfig", now);
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String convoyVersion = null;
                        // A body of "ok", in any letter case, carries no new settings, so the
                        // stored convoy version is reported instead.
                        if (response != null && response.equalsIgnoreCase("ok")) {
                            // schedule the next config call after ttl
                            runDelayed(context, getConfigTtl(context));

                            if (callback != null) {
                                callback.onResult(null, getConvoyVersion(context));
                            }
                            return;
                        }

                        try {
                            JSONObject resp = new JSONObject(response);
                            // Scripts are fetched inside handleConfigResponse only for
                            // timer-driven calls, where callback is null; in the load chain,
                            // checkScripts handles them.
                            convoyVersion = handleConfigResponse(context, resp, callback == null);

                            // schedule the next config call after ttl
                            runDelayed(context, getConfigTtl(context));

                            if (callback != null) {
                                callback.onResult(null, convoyVersion);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object still schedules the next attempt
                            // and reports the exception message as the error.
                            SdkLog.error("AdSDK", "dbg: ### Config json err: " + e.getMessage());
                            runDelayed(context, getConfigTtl(context));
                            if (callback != null) {
                                String err = e.toString();
                                if (err == null || err.length() == 0) {
                                    callback.onResult("unknown error", null);
                                }
                                else {
                                    callback.onResult(e.getMessage(), null);
                                }
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SdkLog.error("AdSDK", "dbg: ### Config err: " + error.toString());

                        //schedule the next config call after ttl
                        runDelayed(context, getConfigTtl(context));

                        if (callback != null) {
                            String err = error.toString();
                            if (err == null || err.length() == 0) {
                                callback.onResult("unknown error", null);
                            }
                            else {
                                callback.onResult(error.toString(), null);
                            }
                        }
                    }
                }
        );
        RequestQueueProvider.getInstance(context).add(context, req);
    }

    /**
     * Downloads the publications array. On success it replaces both the stored array and the
     * in-memory list, then copies PUBLICATIONS_TS into prefsLocalPubsTS so the timer can skip
     * fetches while the server's timestamp is unchanged. Success and failure both schedule the
     * next fetch after the publications TTL.
     */
    private void fetchPublications(final Context context, final ResultCallback callback) {
        String ts = String.valueOf(System.currentTimeMillis());

        String appIdentifier = context.getPackageName();

        String sign = sign(ts, appIdentifier);

        String url = "https://sdk.config-api.example/api/publications";
        url += "?ts=" + ts;
        url += "&platform=android";
        url += "&app_identifier=" + appIdentifier;
        url += "&key=" + sign;

        SdkLog.debug("AdSDK", "dbg: ### Publications url: " + url);

        long now = System.currentTimeMillis();
        // Like prefsLastTimeGotConfig, this is set before the request, so failed attempts also
        // restart the TTL.
        AdManager.getInstance(context).putLong("prefsLastTimeGotPubs", now);
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        savePublications(context, response);

                        loadCachedPublications(context);

                        // schedule the next publications call after ttl
                        postPubsTask(context, getPubsTtl(context));

                        SdkLog.info("AdSDK", "dbg: ### Publications read OK, so updating local timestamp ###");

                        // read fresh timestamp also
                        long pubts = AdManager.getInstance(context).getLong("PUBLICATIONS_TS", 0);
                        AdManager.getInstance(context).putLong("prefsLocalPubsTS", pubts);

                        if (callback != null) {
                            callback.onResult(null,null);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SdkLog.error("AdSDK", "dbg: ### Publications err: " + error.toString());
                        //schedule the next publications call after ttl
                        postPubsTask(context, getPubsTtl(context));

                        if (callback != null) {
                            String err = error.toString();
                            if (err == null || err.length() == 0) {
                                callback.onResult("unknown error", null);
                            }
                            else {
                                callback.onResult(error.toString(), null);
                            }
                        }
                    }
                }
        );
        RequestQueueProvider.getInstance(context).add(context, req);
    }

    /**
     * Unlike the other fetches, it records no timestamp and schedules nothing. A successful
     * response is stored by saveScripts before the callback runs, and cv is appended to the query
     * as given.
     */
    private void fetchScripts(final Context context, String cv, final ResultCallback callback) {
        String ts = String.valueOf(System.currentTimeMillis());

        String appIdentifier = context.getPackageName();

        String sign = sign(ts, appIdentifier);

        String url = "https://sdk.config-api.example/api/scripts";
        url += "?ts=" + ts;
        url += "&app_identifier=" + appIdentifier;
        url += "&key=" + sign;
        url += "&convoy_version=" + cv;
        url += "&platform=android";

        SdkLog.debug("AdSDK", "dbg: ### Scripts url: " + url);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // save the new scripts
                        saveScripts(context, response);

                        if (callback != null) {
                            callback.onResult(null, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SdkLog.error("AdSDK", "dbg: ### Scripts err: " + error.toString());
                        if (callback != null) {
                            String err = error.toString();
                            if (err == null || err.length() == 0) {
                                callback.onResult("unknown error", null);
                            }
                            else {
                                callback.onResult(error.toString(), null);
                            }
                        }
                    }
                }
        );
        RequestQueueProvider.getInstance(context).add(context, req);
    }

    /**
     * The stored array, which defaults to "[]", is replaced by the text JsonUtils.readFile returns
     * for publications.json whenever that read gives non-null. Text that is not a JSON array
     * leaves the empty array, so an array is returned in every case.
     */
    private JSONArray readCachedPublications(Context context) {

        // get from preferences
          String val = AdManager.getInstance(context).getString("publications_array", "[]");

        // check for default
        String val2 = JsonUtils.readFile(context, "publications.json");

        if (val2 != null) {
            val = val2;
        }

        JSONArray publications = new JSONArray();
        try {
            publications = new JSONArray(val);
        }
        catch (JSONException e) {
        }

        return publications;
    }


    /**
     * checkScripts and handleConfigResponse treat the empty default, meaning no scripts have been
     * saved, as a reason to fetch them.
     */
    public String getControllerHtml(Context context) {
        return AdManager.getInstance(context).getString("controller.html", "");
    }

    /**
     * Stays at its empty default until a config response is parsed; ensureLoaded needs it
     * non-empty to skip fetching.
     */
    protected String getConvoyVersion(Context context) {
        return AdManager.getInstance(context).getString("convoy_version", "");
    }

    /**
     * Read-and-clear: returns the flag set from FORCE_UPDATE and resets it, so each forced
     * publications update is taken once.
     */
    protected boolean checkForceUpdatePubs(Context context) {
        boolean result = AdManager.getInstance(context).getBoolean("FORCE_UPDATE_PUBS", false);
        AdManager.getInstance(context).putBoolean("FORCE_UPDATE_PUBS", false);

        if (result) {
            SdkLog.info("AdSDK", "dbg: ### FORCE_UPDATE_PUBS ###");
        }
        return result;
    }


    /**
     * Same read-and-clear for scripts; the flag is consumed in handleConfigResponse.
     */
    protected boolean checkForceUpdateScripts(Context context) {
        boolean result = AdManager.getInstance(context).getBoolean("FORCE_UPDATE_SCRIPTS", false);
        AdManager.getInstance(context).putBoolean("FORCE_UPDATE_SCRIPTS", false);

        if (result) {
            SdkLog.info("AdSDK", "dbg: ### FORCE_UPDATE_SCRIPTS ###");
        }
        return result;
    }

    /**
     * Replaces any pending config timer with one that fires after when ms. Only onFinish does
     * work, calling fetchConfig with a null callback. The tick is a twentieth of the delay, at
     * least 1 ms: 3,600,000 gives 180,000, 100 gives 5, and 10 gives 1.
     */
    private void scheduleConfigQuery(final Context context, final long when) {
        cancelConfigTimer();
        configContext = context.getApplicationContext();
        SdkLog.debug("AdSDK","dbg: ### Trigger next Config query for: " + when);
        long tick = when / 20;
        if (tick == 0)
            tick = 1; // prohibit 0 tick
        configTimer =
                new CountDownTimer(when, tick) {

                    public void onTick(long millisUntilFinished) {
                        // nothing
                    }

                    public void onFinish() {
                        // This timer has ended; the fetchConfig below schedules the next one
                        // through runDelayed whatever its outcome.
                        configTimer = null;
                        ConfigLoader.getInstance(configContext).fetchConfig(configContext, null);
                    }
                };
        if (configTimer != null) {
            configTimer.start();
        }
    }

    private void cancelConfigTimer() {
        if (configTimer != null) {
            configTimer.cancel();
            configTimer = null;
        }
    }

    /**
     * Same main-thread hop as runDelayed, for the publications timer.
     */
    private void postPubsTask(final Context context, final long when) {
        try {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    schedulePubsQuery(context, when);
                }
            });
        } catch (final ClassCastException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    schedulePubsQuery(context, when);
                }
            });
        }
    }

    /**
     * Replaces any pending publications timer, using the same tick rule as scheduleConfigQuery.
     */
    private void schedulePubsQuery(final Context context, final long when) {
        cancelPubsTimer();
        pubsContext = context.getApplicationContext();
        SdkLog.debug("AdSDK","dbg: ### Trigger next Publications query for: " + when);
        long tick = when / 20;
        if (tick == 0)
            tick = 1; // prohibit 0 tick
        pubsTimer =
                new CountDownTimer(when, tick) {

                    public void onTick(long millisUntilFinished) {
                        // nothing
                    }

                    public void onFinish() {
                        pubsTimer = null;

                        long localpubsts = AdManager.getInstance(pubsContext).getLong("prefsLocalPubsTS", 0);
                        long newpubsts = AdManager.getInstance(pubsContext).getLong("PUBLICATIONS_TS", 0);
                        // Fetches unless both timestamps are known and the server's is not newer.
                        // Example: local 500 and new 500 skip the request and wait one more
                        // publications TTL. A new value of 600, or either value being 0, fetches.
                        if (localpubsts != 0 && newpubsts != 0 && newpubsts <= localpubsts) {
                            SdkLog.info("AdSDK", "dbg: ### Publications timestamp is up to date, so re-trigerring ###");
                            postPubsTask(pubsContext, getPubsTtl(pubsContext));
                            return;
                        }

                        // With a null callback, the result only updates stored data and schedules
                        // the next run.
                        ConfigLoader.getInstance(pubsContext).fetchPublications(pubsContext, null);
                    }
                };
        if (pubsTimer != null) {
            pubsTimer.start();
        }
    }



    private void cancelPubsTimer() {
        if (pubsTimer != null) {
            pubsTimer.cancel();
            pubsTimer = null;
        }
    }

    /**
     * Copies the config fields into stored settings, updates the DMP state and may fetch scripts.
     * Any exception in the try block stops the copying at that point and is ignored, keeping the
     * fields stored so far. Returns the new convoy version, or its initial empty value if the
     * exception came before it was read.
     */
    private String handleConfigResponse(Context context, JSONObject resp, boolean loadScripts) {
        SdkLog.debug("AdSDK","dbg: ### Config resp: " + resp.toString());
        String convoyVersionOld = getConvoyVersion(context);
        String convoyVersion = "";

        try {

            String val = resp.optString(JsonUtils.findKey(resp, "app_identifier"));
            if (val != null) {
                AdManager.getInstance(context).putString("app_identifier", val);
            }

            val = resp.optString(JsonUtils.findKey(resp, "ssp_url"));
            if (val != null) {
                AdManager.getInstance(context).putString("ssp_url", val);
            }

            val = resp.optString(JsonUtils.findKey(resp, "dmp_url"));
            if (val != null) {
                AdManager.getInstance(context).putString("dmp_url", val);
            }

            val = resp.optString(JsonUtils.findKey(resp, "convoy_url"));
            if (val != null) {
                AdManager.getInstance(context).putString("convoy_url", val);
            }

            convoyVersion = resp.optString(JsonUtils.findKey(resp, "convoy_version"));
            if (convoyVersion != null) {
                AdManager.getInstance(context).putString("convoy_version", convoyVersion);
            }

            val = resp.optString(JsonUtils.findKey(resp, "reporting_server_url"));
            if (val != null) {
                AdManager.getInstance(context).putString("reporting_server_url", val);
            }


            if(resp.has("refreshRate")) {
            int valr = resp.optInt(JsonUtils.findKey(resp, "refreshRate"));
            AdManager.getInstance(context).putInt("refreshRate", valr);
            }

        // Normally the configuration query is repeated using these TTLs
            long respttl = resp.optLong(JsonUtils.findKey(resp, "TTL"));
            // TTL is stored even when it is missing. optLong gives 0 in that case, and
            // getConfigTtl turns 0 into its one-hour default.
            AdManager.getInstance(context).putLong("ttl", respttl);

            long prespttl = resp.optLong(JsonUtils.findKey(resp, "PUBLICATIONS_TTL"));
            // Missing or non-positive publication and script TTLs fall back to TTL. Example: TTL
            // 7,200,000 with no PUBLICATIONS_TTL stores 7,200,000. If TTL is also missing, both
            // are stored as 0 and getPubsTtl's default applies.
            if (prespttl <= 0) {
                prespttl = respttl;
            }
            AdManager.getInstance(context).putLong("PUBLICATIONS_TTL", prespttl);

            long respstpl = resp.optLong(JsonUtils.findKey(resp, "SCRIPTS_TTL"));
            if (respstpl <= 0) {
                respstpl = respttl;
            }
            // scripts ttl to be saved
            AdManager.getInstance(context).putLong("SCRIPTS_TTL", respstpl);

            long respConfigTs = resp.optLong(JsonUtils.findKey(resp, "CONFIGURATION_TS"));
            AdManager.getInstance(context).putLong("CONFIGURATION_TS", respConfigTs);

            long respPubsTs = resp.optLong(JsonUtils.findKey(resp, "PUBLICATIONS_TS"));

            AdManager.getInstance(context).putLong("PUBLICATIONS_TS", respPubsTs);

            // One FORCE_UPDATE value sets three flags; the pubs and scripts flags are consumed by
            // the read-and-clear checks.
            boolean respUpdate = resp.optBoolean(JsonUtils.findKey(resp, "FORCE_UPDATE"));

            AdManager.getInstance(context).putBoolean("FORCE_UPDATE", respUpdate);

            AdManager.getInstance(context).putBoolean("FORCE_UPDATE_PUBS", respUpdate);

            AdManager.getInstance(context).putBoolean("FORCE_UPDATE_SCRIPTS", respUpdate);

            boolean respKillServer = resp.optBoolean(JsonUtils.findKey(resp, "KILL"));

            AdManager.getInstance(context).putBoolean("KILL", respKillServer);

            boolean respUseDmp = resp.optBoolean(JsonUtils.findKey(resp, "USE_DMP"));

            AdManager.getInstance(context).putBoolean("USE_DMP", respUseDmp);

            // USE_DMP_OR_UNKNOWN is 0 when never configured, 1 for off and 2 for on. The state
            // manager is started and enabled when the value turns on from 0 or 1, and stopped when
            // it turns off from 2; an unchanged value does nothing.
            int oldDmpState = AdManager.getInstance(context).getInt("USE_DMP_OR_UNKNOWN", 0);

            AdManager.getInstance(context).putInt("USE_DMP_OR_UNKNOWN", respUseDmp ? 2 : 1);

            if (oldDmpState == 0 || oldDmpState == 1) {
                if (respUseDmp) {
                    SdkStateManager.start(context);
                    SdkStateManager.setEnabled(context, true);
                }
            }
            else if (oldDmpState == 2) {
                if (respUseDmp == false) {
                    SdkStateManager.stop(context);
                }
            }

        // Both orientation settings are always written, with 1 when their key is absent, so a
        // response without them resets them to 1.
        int valOrien = 1;

        if(resp.has("INTER_VIDEO_ORIENTAION_TREATMENT")) {
            valOrien = resp.optInt(JsonUtils.findKey(resp, "INTER_VIDEO_ORIENTAION_TREATMENT"));
        }
        AdManager.getInstance(context).putInt("INTER_VIDEO_ORIENTAION_TREATMENT", valOrien);

            valOrien = 1;

            if(resp.has("INTER_HTML_ORIENTAION_TREATMENT")) {
                valOrien = resp.optInt(JsonUtils.findKey(resp, "INTER_HTML_ORIENTAION_TREATMENT"));
            }
            AdManager.getInstance(context).putInt("INTER_HTML_ORIENTAION_TREATMENT", valOrien);

        }
        catch (Exception e) {

        }

        // if(convoyversion != previous convoy version) fetch it's scripts and save them in prefshelper
        if (loadScripts) {
            // Scripts are refetched when none are stored, when the convoy version changed
            // (compared ignoring case), or when a forced script update is pending. Because of
            // short-circuiting, the force flag is read and cleared only when the first two tests
            // fail.
            String controller = getControllerHtml(context);
            if (controller.length() == 0 || convoyVersionOld.equalsIgnoreCase(convoyVersion) == false || checkForceUpdateScripts(context)) {
                fetchScripts(context, convoyVersion, null);
            }
        }

        return convoyVersion;
    }


    /**
     * Stores the three HTML documents of a scripts response. Exceptions are ignored, so any values
     * stored before one are kept.
     */
    private void saveScripts(Context context, JSONObject response) {
        try {
            String val = response.optString(JsonUtils.findKey(response, "controller.html"));
            if (val != null) {
                SdkLog.debug("AdSDK","dbg: ### Scripts resp: Got controller OK");
                AdManager.getInstance(context).putString("controller.html", val);
            }

            String valt = response.optString(JsonUtils.findKey(response, "tag.html"));
            if (valt != null) {
                SdkLog.debug("AdSDK","dbg: ### Scripts resp: Got tag.html OK");
                AdManager.getInstance(context).putString("tag.html", valt);
            }

            String valv = response.optString(JsonUtils.findKey(response, "player.html"));
            if (valv != null) {
                SdkLog.debug("AdSDK","dbg: ### Scripts resp: Got video.html OK");
                AdManager.getInstance(context).putString("player.html", valv);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Stores the array as text only. loadCachedPublications must run afterwards for the in-memory
     * list to change, as fetchPublications does.
     */
    private void savePublications(Context context, JSONArray response) {
        SdkLog.debug("AdSDK","dbg: ### Publications resp: " + response.toString());
        try {
            AdManager.getInstance(context).putString("publications_array", response.toString());
        }
        catch (Exception e) {
        }
    }

    protected long getPubsTtl(Context context) {
        // An unset or non-positive TTL (a response without TTL stores 0) gives the default,
        // 60 * 60 * 1000 = 3,600,000 ms, one hour.
        long ttl = AdManager.getInstance(context).getLong("PUBLICATIONS_TTL", 0);
        return ttl > 0 ? ttl : 60 * 60 * 1000;
    }

    /**
     * Same one-hour default as getPubsTtl, read from the TTL stored under ttl.
     */
    protected long getConfigTtl(Context context) {
        long ttl = AdManager.getInstance(context).getLong("ttl", 0);
        return ttl > 0 ? ttl : 60 * 60 * 1000;
    }

    /**
     * Stays empty until a config response stores it; ensureLoaded treats a non-empty value as one
     * sign that config was loaded.
     */
    protected String getSspUrl(Context context) {
        return AdManager.getInstance(context).getString("ssp_url", "");
    }

    public String getDmpUrl(Context context) {
        return AdManager.getInstance(context).getString("dmp_url", "");
    }

    /**
     * Defaults to 10 when no parsed config response has carried refreshRate.
     */
    public int getRefreshRateSetting(Context context) {
        return AdManager.getInstance(context).getInt("refreshRate", 10);
    }

    public int getUseDmpState(Context context) {
        return AdManager.getInstance(context).getInt("USE_DMP_OR_UNKNOWN", 0);
    }

    /**
     * True only after the latest parsed config set USE_DMP to true.
     */
    public boolean isDmpEnabled(Context context) {
        return getUseDmpState(context) == 2;
    }

    /**
     * Scans publications in order for an invh equal to id, ignoring case, and returns the
     * refreshRate of the first match that has one; a match without it does not stop the scan. -1
     * means no such entry.
     */
    public int getRefreshRate(String id) {
        if (publications != null && publications.size() > 0) {
            for(JSONObject jObj: publications){
                if (jObj != null) {
                    String pubId = JsonUtils.getString(jObj, "invh");
                    if (pubId != null && pubId.equalsIgnoreCase(id)) {
                        if (jObj.has("refreshRate")) {
                            return JsonUtils.getInt(jObj, "refreshRate");
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first publication whose invh matches id ignoring case, or null when none does.
     */
    public JSONObject findPublication(String id) {
        if (publications != null && publications.size() > 0) {
            for(JSONObject jObj: publications){
                if (jObj != null) {
                    String pubId = JsonUtils.getString(jObj, "invh");
                    if (pubId != null && pubId.equalsIgnoreCase(id)) {
                        return jObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Both orientation getters default to 1, the same value handleConfigResponse stores when the
     * key is absent.
     */
    public int getInterVideoOrientation(Context context) {
        return  AdManager.getInstance(context).getInt("INTER_VIDEO_ORIENTAION_TREATMENT", 1);
    }

    public int getInterHtmlOrientation(Context context) {
        return  AdManager.getInstance(context).getInt("INTER_HTML_ORIENTAION_TREATMENT", 1);
    }

    /**
     * Answers from the first matching publication that has a features object. Matches without one
     * are passed over, and false is returned when no answer is found.
     */
    public boolean shouldOpenExternal(String id) {
        if (publications != null && publications.size() > 0) {
            for(JSONObject jObj: publications){
                if (jObj != null) {
                    String pubId = JsonUtils.getString(jObj, "invh");
                    if (pubId != null && pubId.equalsIgnoreCase(id)) {

                        JSONObject features = JsonUtils.getJSONObject(jObj, "features");
                        if (features != null) {

                            return JsonUtils.getBoolean(features, "openInExternal");
                        }
                    }
                }
            }
        }
        return false;
    }
}
