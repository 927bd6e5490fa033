/*
 * Shows an HTML banner creative. The base class loads the markup; this class then adds the
 * "bravotra" bridge, pushes SDK and banner-size settings to AdManager, and hands the creative JSON
 * to page scripts through getAd. Native code drives page scripts through invokeJs, which evaluates
 * on the main looper's thread and then reports "ok" to the JsEngine callback.
 */
package com.bravotra.android.core.adview;

import android.content.Context;
import android.graphics.Point;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.AdValidator;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.utils.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

import web.bridge.JsBridge;

public class BannerHtmlView extends BaseAdView {

    private String adJson;

    public BannerHtmlView(Context c,String sdk,int w,int h,String html,String adJson,String adUnitId,String zoneId,PageLoadListener listener) throws Exception {
        super(c, w, h, html,adUnitId,zoneId, listener);
        this.adJson = adJson;
        AdValidator.validate(context);

        addJavascriptInterface(new JsBridge(this), "bravotra");

        this.htmlContent = html;
        setDefaultParams(sdk);

    }

    /**
     * These lifecycle hooks required by BaseAdView do nothing for this view type.
     */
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
    public void onClose() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public JSONObject getAd() {
        // Builds {width, height, json, closeButton:false}, where width and height are the dp
        // values given to the constructor. If adJson is not valid JSON, the exception is caught
        // and the object comes back with only width and height set.
        JSONObject params = new JSONObject();
        try {
            params.put("width",width);
            params.put("height",height);
            params.put("json",new JSONObject(adJson));
            params.put("closeButton",false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getAdType() {
        return "Banner";
    }


    public void invokeJs(final String functionName, final String jsArg0, final String callbackId) {
        // jsArg0 is inserted as raw JavaScript. For example, functionName "show" with jsArg0 "{}"
        // gives "show({})", so string arguments must already carry their quotes.
        final String script = String.format("%s(%s)", functionName, jsArg0);
        // Runs inline when already on the main thread and is posted there otherwise. The callback
        // reports "ok" once evaluation is issued, not when the script finishes, because no result
        // callback is passed.
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            evaluateJavascript(script, null);
            if (callbackId != null) {
                JsEngine.getInstance().callCallback(callbackId, null, "ok");
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                    if (callbackId != null) {
                        SdkLog.debug("BravotraSDK","dbg: ### <== BannerHtmlTag calls callCallback for "+functionName+" ###");
                        JsEngine.getInstance().callCallback(callbackId, null, "ok");
                    }
                }
            });
        }
    }

    public void release() {
        // destroy() ends the WebView, so the view must not be used after release.
        destroy();
    }

    void setDefaultParams(String sdk){
        Point realSize = new Point(width, height);
        realSize = DisplayUtils.adjustSize(realSize, false);
        AdManager.getInstance(context).setSdk(context, sdk);
        AdManager.getInstance(context).setBannerSize(realSize.x,realSize.y,zoneId);
        AdManager.getInstance(context).apply(context);
    }

}
