/*
 * Turns an ad response in JSON into a native ad: text assets, image URLs, a click URL, and click
 * and impression trackers. parseResponse fills these from the response, then posts the result to
 * the listener on the main thread; on success it passes the text assets and fires the impression
 * trackers. click() later fires the click trackers and opens the click URL through SystemBridge.
 * Each instance registers with JsEngine under a random uuid.
 */
package ads.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.bravotra.android.core.JsonUtils;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.http.HttpCallback;
import com.bravotra.android.core.http.HttpRequest;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.utils.ContextRunnable;

import ads.sdk.api.Tracker;
import web.bridge.SystemBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAd {

    public interface NativeListener {
        /**
         * @param sender the {@link NativeAd} object that triggered the event
         */
        void onReady(NativeAd sender);

        /**
         * Called when an ad has been loaded with success.
         *
         * @param sender the {@link NativeAd} object that triggered the event
         * @param assets a Map containing the text assets for this ad
         */
        void onLoaded(NativeAd sender, Map<String, String> assets);

        void onLoadFailed(NativeAd sender, String error);
    }


    private NativeListener listener;
    /**
     * Impression and click trackers are appended by each parseResponse call and never cleared, so
     * a second response adds to the first's trackers.
     */
    private ArrayList<Tracker> impressionTrackers;
    /**
     * Cleared with the other asset maps when a response has an assets array; nothing in this class
     * adds to it.
     */
    private HashMap<String, Bitmap> bitmaps;
    private HashMap<String, String> imageUrls;
    private HashMap<String, String> textAssets;
    private ArrayList<Tracker> clickTrackers;
    private String clickUrl;
    private Handler handler;

    private Context context;
    private final String uuid = UUID.randomUUID().toString();

    /**
     * Registers with the JS engine under its uuid, where the controller's native events find it.
     */
    public NativeAd(Context context, NativeListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
        impressionTrackers = new ArrayList<>();
        clickTrackers = new ArrayList<>();
        bitmaps = new HashMap<>();
        imageUrls = new HashMap<>();
        textAssets = new HashMap<>();
        JsEngine.registerNative(this);
    }

    public String getUuid() {
        return uuid;
    }
    /**
     * One request per tracker. Success and error both count down the latch, so it reaches zero
     * once every tracker has answered.
     */
    private void fireTrackers(List<Tracker> trackers) {
        final CountDownLatch latch = new CountDownLatch(trackers.size());
        for (final Tracker tracker : trackers) {
            HttpRequest impressionRequest = new HttpRequest(tracker.getUrl());
            impressionRequest.send(new HttpCallback() {
                @Override
                public void onSuccess(int code, Object content, Map<String, List<String>> headers) {
                    SdkLog.debug("BravotraSDK", "fired tracker: " + tracker.getUrl());
                    latch.countDown();
                }

                @Override
                public void onError(Exception exception) {
                    latch.countDown();
                }
            });
        }

    }

    public NativeListener getListener() {
        return listener;
    }

    /** The image assets' URLs by type ("icon", "main"). */
    public Map<String, String> getImageUrls() {
        return imageUrls;
    }

    /** A tap on the ad: fires its click trackers and opens its link. */
    public void click() {
        // Trackers are sent before the link opens; an empty or null clickUrl fires the trackers
        // only.
        fireTrackers(clickTrackers);
        if (clickUrl != null && clickUrl.length() > 0) new SystemBridge(context).open(clickUrl);
    }
    /**
     * A non-empty "error" field skips all parsing and becomes the failure message. A JSON parse
     * failure gives the exception message instead. Only an empty error reaches onLoaded.
     */
    public void parseResponse(String response) {

        String error=null;
        try {

            JSONObject r = new JSONObject(response);
            error = JsonUtils.optString(r, "error");

            if (error.length() == 0) {
                JSONObject headers       = JsonUtils.optObject(r, "headers");
                if (headers != null && headers.length() > 0) {
                    // findKey resolves the header name in the headers object; the CPM is read only
                    // when that key exists.
                    String       pricingKey = JsonUtils.findKey(headers, "X-Pricing-CPM");

                    if (headers.has(pricingKey)) {
                        double pricingCpm = headers.getDouble(pricingKey);
                    }
                }

                JSONObject native_ = JsonUtils.optObject(r, "native");

                if (native_ != null) {

                    JSONObject link         = JsonUtils.optObject(native_, "link");
                    if (link != null) {
                        clickUrl                = JsonUtils.optString(link, "url");
                        // Each click tracker string becomes a "type_click" Tracker; entries that
                        // are not strings are skipped.
                        JSONArray clickTrackers = JsonUtils.optArray(link, "clicktrackers");

                        for (int idx = 0 ; clickTrackers != null && idx < clickTrackers.length() ; idx++) {
                            try {
                                String str = clickTrackers.getString(idx);
                                Tracker t = new Tracker("type_click", str);
                                this.clickTrackers.add(t);
                            } catch (JSONException e){

                            }
                        }
                    }

                    // Same as the click trackers, but the entries become "type_imp" Trackers in
                    // impressionTrackers.
                    JSONArray                       imageTrackers = JsonUtils.optArray(native_, "imptrackers");
                    if (imageTrackers != null) {
                        for (int idx = 0 ; idx < imageTrackers.length() ; idx++) {
                            try {
                                String str = imageTrackers.getString(idx);
                                Tracker t = new Tracker("type_imp", str);
                                this.impressionTrackers.add(t);
                            } catch (JSONException e){
                            }
                        }
                    }

                    JSONArray assets = JsonUtils.optArray(native_, "assets");

                    // The maps are cleared only when an assets array is present, so a response
                    // without one keeps the previous assets.
                    if (assets != null) {
                        textAssets.clear();
                        imageUrls.clear();
                        bitmaps.clear();
                        for (int idx = 0; idx < assets.length(); idx++) {
                            // A non-object entry here throws out to the outer catch and fails the
                            // whole response.
                            JSONObject a = assets.getJSONObject(idx);
                            String type = null;
                            // The type comes from "type", or else from "ext.type"; an asset with
                            // neither is skipped.
                            if (a.has("type")) {
                                type = a.getString("type");
                            } else {
                                JSONObject jo = JsonUtils.optObject(a, "ext");
                                if (jo != null) {
                                    type = JsonUtils.optString(jo, "type");
                                }
                            }

                            if (type == null || type.length() == 0) {
                                continue;
                            }

                            // For example, {"type":"icon","img":{"url":"u"}} stores imageUrls
                            // icon=u; a missing img or url skips just that asset.
                            if (type.equals("icon") || type.equals("main")) {
                                try {
                                    String url = a.getJSONObject("img").getString("url");
                                    this.imageUrls.put(type, url);
                                } catch (JSONException e) {
                                }
                            }

                            // A title reads title.text, and the other types read data.value. For
                            // example, {"type":"desc","data":{"value":"Fast"}} stores desc=Fast.
                            if (type.equals("title") || type.equals("desc") || type.equals("rating") || type.equals("ctatext") || type.equals("sponsored")) {
                                try {
                                    String text = "";
                                    if (type.equals("title")) {
                                        text = a.getJSONObject("title").getString("text");
                                    } else {
                                        text = a.getJSONObject("data").getString("value");
                                    }

                                    this.textAssets.put(type, text);
                                } catch (JSONException e) {

                                }

                            }
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            error = ex.getMessage();
        }

        // With no listener nothing is posted, so impression trackers are not fired either.
        if (listener != null) {
            final String error2 = error;
            final NativeAd self = this;
            handler.post(new ContextRunnable(context) {
                @Override
                public void execute() {
                    if(error2 != null && error2.length()>0) {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onNativeLoadFailed(" + error2 + ") ###");
                        listener.onLoadFailed(self, error2);
                    } else {
                        SdkLog.info("BravotraSDK", "dbg: >>>> ### onNativeLoaded() ###");
                        listener.onLoaded(self, textAssets);
                        // Impressions fire only after onLoaded has returned, on the main thread.
                        fireTrackers(impressionTrackers);
                    }
                }
            });

        }
    }
}
