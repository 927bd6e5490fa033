/*
 * Receives commands from controller script, each naming an ad by its hash code, and acts on the
 * matching ad held in JsEngine's static registry. Close, script and HTML commands look up the
 * banner registry first and fall back to interstitials only when no banner matches; an unknown
 * hash code does nothing. Calls addressed to the controller itself run in the engine on the
 * handler's thread, and refresh timing combines ConfigLoader settings with per-banner values.
 */
package web.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.ConfigLoader;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.javascriptengine.JsEngine;

import ads.display.BannerView;
import ads.display.InterstitialAd;

import org.json.JSONObject;

public class ControllerBridge  {

    Context context;
    JsEngine engine;
    /**
     * Thread that controller scripts run on; callFunc compares the current thread with its
     * looper's thread to decide between running inline and posting.
     */
    Handler handler;
    public ControllerBridge(Context context, JsEngine engine,Handler handler){
        this.context=context;
        this.engine=engine;
        this.handler=handler;

    }

    @JavascriptInterface
    public void CloseAd(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls CloseAd(" + hashCode + ") ###");
        // A banner is destroyed and then removed from the registry, while an interstitial is
        // unregistered first and then dismissed.
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            wvb.destroy();
            JsEngine.unregisterBanner(wvb);
        } else {
            InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
            if (wvi != null) {
                JsEngine.unregister(wvi);
                wvi.dismiss();
            }
        }
    }

    @JavascriptInterface
    public void KillWV(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls KillWV(" + hashCode + ") ###");
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {

        } else {
            InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
            if (wvi != null) {

            }
        }
    }

    @JavascriptInterface
    public void SaveRenderArgs(String hashCode, String args) {
        JsEngine.saveRenderArgs(hashCode, args);
    }

    @JavascriptInterface
    public void SetRefreshTimeout(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls SetRefreshTimeout(" + hashCode + ") ###");
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            // Precedence, lowest to highest: global setting, the app's rate, then the rate
            // configured for this ad's invh, where -1 means unset. For example, setting 30, app -1
            // and invh 60 give 60.
            int refreshRate = ConfigLoader.getInstance(context).getRefreshRateSetting(context);
            int appRefreshRate = wvb.getAppRefreshRate();
            int publicationRefreshRate = ConfigLoader.getInstance(context).getRefreshRate(wvb.getInvh());
            if (appRefreshRate != -1) refreshRate = appRefreshRate; //override by App setting
            if (publicationRefreshRate != -1) refreshRate = publicationRefreshRate; //override by setting for this ad's invh
            // An app rate of 0 blocks scheduling even when the invh rate is nonzero, so app 0 with
            // invh 60 schedules nothing; a final rate of 0 blocks it too.
            if ((refreshRate != 0) && (appRefreshRate != 0))
                wvb.scheduleRefresh(refreshRate); // refresh time
        }
    }

    @JavascriptInterface
    public void callFunc(String hashCode, String func, String args) {
        callFunc(hashCode, func, args, null);
    }

    @JavascriptInterface
    public void callFunc(String hashCode, final String func, final String args, String callbackId) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls callFunc(" + hashCode + ", " + func + ") ###");
        // The literal name is matched case-insensitively; any other value is treated as an ad hash
        // code.
        if ((hashCode.equalsIgnoreCase("MFXController"))) {
            // Before KitKat the controller call is dropped without running anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Builds a call expression: func show and args {"id":1} give show({"id":1}), so
                // args must already be valid script text.
                final String script = String.format("%s(%s)", func, args);
                SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls " + script + " ###");

                // On the handler's thread the script is evaluated at once; from any other thread
                // it is posted to run later on that thread.
                if(Thread.currentThread() == handler.getLooper().getThread()){
                    engine.evaluateJavascript(script, null);
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            engine.evaluateJavascript(script, null);
                        }
                    });
                }
            }
        } else {
            BannerView wvb = JsEngine.getBanner(hashCode);
            if (wvb != null) {
                // Banners evaluate the script and interstitials receive it as a dispatched event;
                // callbackId is null when the three-argument overload was used.
                wvb.evaluateScript(func, args, callbackId);
            } else {
                InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
                if (wvi != null) {
                    wvi.dispatchEvent(func, args, callbackId);
                }
            }
        }
    }

    @JavascriptInterface
    public String readPublication(String hashCode) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls readPublication(" + hashCode + ") ###");
        JSONObject val = null;
        if (context != null) {
            val = ConfigLoader.getInstance(context).findPublication(hashCode);
        }
        // A null context and a missing publication both fall back to an empty object, so script
        // always receives JSON text.
        if (val == null) {
            SdkLog.warn("BravotraSDK", "dbg: ### No publication for hash code ###");
            val = new JSONObject();
        }
        return val.toString();
    }

    @JavascriptInterface
    public void setHTML(String hashCode, String html, String json, String callbackId) {
        SdkLog.verbose("BravotraSDK", "dbg: ### CONTROLLER calls setHTML(" + hashCode + ") ###");
        BannerView wvb = JsEngine.getBanner(hashCode);
        if (wvb != null) {
            wvb.setHtml(hashCode, html, json, callbackId);
        } else {
            InterstitialAd wvi = JsEngine.getInterstitial(hashCode);
            if (wvi != null) {
                wvi.onSetTagHtml(hashCode, html, json, callbackId);
            }
        }
    }
}
