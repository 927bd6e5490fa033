/*
 * Shows an HTML interstitial ad and is created with an Activity. It adds the "bravotra" bridge,
 * sends SDK settings and video parameters for its size and zone to AdManager, and serves the
 * creative JSON and close-button flag to page scripts through getAd. invokeJs runs scripts on the
 * main thread and acknowledges the JsEngine callback.
 */
package com.bravotra.android.core.adview;

import android.app.Activity;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.utils.ContextRunnable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import web.bridge.JsBridge;

public class InterstitialHtmlView extends BaseAdView {

    /**
     * Reported unchanged to the page as closeButton in getAd.
     */
    boolean closeButton =false;

    String adJson;

    public InterstitialHtmlView(Activity c, String sdk, String html,String adUnitId,String zoneId,String adJson, int w, int h, boolean closeButton, HashMap<String,String> bundle, PageLoadListener listener) throws Exception {
        super(c, w, h, html,adUnitId,zoneId, listener);
        this.adJson = adJson;
        this.closeButton = closeButton;

        addJavascriptInterface(new JsBridge(this), "bravotra");

        // These settings are pushed only after super has already started loading the HTML.
        AdManager.getInstance(context).setSdk(context,sdk);
        AdManager.getInstance(context).setVideoParams(w,h,this.zoneId,false,null);

        AdManager.getInstance(context).apply(context);

    }

    @Override
    public void onShow() {
    }

    @Override
    public void onExpired() {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onClose() { handler.post(new ContextRunnable(context) {
        @Override
        public void execute() {
        } });
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onMessage(String message) {
    }


    @Override
    public JSONObject getAd() {
        // Yields {width, height, json, closeButton}. An invalid adJson leaves out json and
        // closeButton, because the parse fails before they are put.
        JSONObject params = new JSONObject();
        try {
            params.put("width",width);
            params.put("height",height);
            params.put("json",new JSONObject(adJson));
            params.put("closeButton",closeButton);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getAdType() {
        return "Interstitial";
    }

    public void invokeJs(final String functionName, final String jsArg0, final String callbackId) {
        // jsArg0 is spliced in as raw JavaScript; for example, "onEvent" with "'close'" gives
        // "onEvent('close')". Off the main thread the call is posted, and "ok" is reported once
        // evaluation has been issued.
        final String script = String.format("%s(%s)", functionName, jsArg0);
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            evaluateJavascript(script, null);
            if (callbackId != null) {
                SdkLog.debug("BravotraSDK","dbg: ### <== InterstitialHtmlTag calls callCallback for "+functionName+" ###");
                JsEngine.getInstance().callCallback(callbackId, null, "ok");
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                    if (callbackId != null) {
                        SdkLog.debug("BravotraSDK","dbg: ### <== InterstitialHtmlTag calls callCallback for "+functionName+" ###");
                        JsEngine.getInstance().callCallback(callbackId, null, "ok");
                    }
                }
            });
        }
    }

    public void release() {
        // Goes through onClose; unlike the banner views, release does not destroy the WebView.
        onClose();
    }

    public void onFinish() {
    }
}
