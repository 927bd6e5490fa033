/*
 * Shows an interstitial video ad. It stores the VAST list, adds the "bravotra" bridge, and passes
 * size, zone, close-button flag and VPAID id to AdManager. Page scripts read the VAST list through
 * getAd, and native code calls them through invokeJs. pauseAd and resumeAd pause and resume both
 * the WebView and the page's video.
 */
package com.bravotra.android.core.adview;

import android.app.Activity;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.utils.ContextRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import web.bridge.JsBridge;

public class InterstitialVideoView extends BaseAdView {

    String vastArray;

    public InterstitialVideoView(Activity c, String sdkParams, String html, int w, int h, String vastArray,String adUnitId,String zoneId,boolean closeButton, String vpaidId,PageLoadListener listener) throws Exception {
        super(c, w, h, html,adUnitId,zoneId, listener);
        this.vastArray = vastArray;

        addJavascriptInterface(new JsBridge(this), "bravotra");

        AdManager.getInstance(context).setSdk(context,sdkParams);
        // closeButton and vpaidId are not stored on the view; AdManager is their only receiver
        // here.
        AdManager.getInstance(context).setVideoParams(w,h,this.zoneId,closeButton,vpaidId);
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
        // Unlike the banner video view, only vastArray is sent, with no muted or fullscreen flags.
        // If it is not a JSON array, the object comes back empty.
        JSONObject params = new JSONObject();
        try {
            params.put("vastArray",new JSONArray(vastArray));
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
        // For "play" with jsArg0 "1" the script is "play(1)". It runs inline on the main thread or
        // is posted there, and "ok" is reported after it is issued.
        final String script = String.format("%s(%s)", functionName, jsArg0);
        SdkLog.debug("BravotraSDK","dbg: ### ==> InterstitialVideoTag calls "+script);
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            evaluateJavascript(script, null);
            if (callbackId != null) {
                SdkLog.debug("BravotraSDK","dbg: ### <== InterstitialVideoTag calls callCallback for "+functionName+" ###");
                JsEngine.getInstance().callCallback(callbackId, null, "ok");
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                    if (callbackId != null) {
                        SdkLog.debug("BravotraSDK","dbg: ### <== InterstitialVideoTag calls callCallback for "+functionName+" ###");
                        JsEngine.getInstance().callCallback(callbackId, null, "ok");
                    }
                }
            });
        }
    }

    public void release() {
        // Only routes to onClose; the WebView is not destroyed here.
        onClose();
    }

    public void onFinish() {
    }

    public void pauseAd(){
        // The WebView is paused at once, while the page's pause call is posted and skipped when
        // window.pause is undefined.
        onPause();
        handler.post(new ContextRunnable(context) {
            @Override
            public void execute() {
                loadUrl("javascript:if(window.pause) window.pause();");
            }
        });
    }

    public void resumeAd() {
        handler.post(new ContextRunnable(context) {
            @Override
            public void execute() {
                // The page's resume hook runs first, then the WebView resumes, both on the main
                // thread.
                loadUrl("javascript:if(window.resume) window.resume();");

                InterstitialVideoView.this.onResume();
            }
        });

    }

}
