package web.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import ads.display.BannerView;
import ads.display.InterstitialAd;

import org.json.JSONObject;

public class ControllerBridge  {

    Context context;
    com.bravotra.android.core.javascriptengine.a engine;
    Handler handler;
    public ControllerBridge(Context c, com.bravotra.android.core.javascriptengine.a je,Handler h){
        context=c;
        engine=je;
        handler=h;

    }

    @JavascriptInterface
    public void CloseAd(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls CloseAd(" + hashCode + ") ###");
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            wvb.destroy();
            com.bravotra.android.core.javascriptengine.a.R(wvb);
        } else {
            InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
            if (wvi != null) {
                com.bravotra.android.core.javascriptengine.a.S(wvi);
                wvi.dismiss();
            }
        }
    }

    @JavascriptInterface
    public void KillWV(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls KillWV(" + hashCode + ") ###");
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {

        } else {
            InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
            if (wvi != null) {

            }
        }
    }

    @JavascriptInterface
    public void SaveRenderArgs(String hashCode, String args) {
        com.bravotra.android.core.javascriptengine.a.T(hashCode, args);
    }

    @JavascriptInterface
    public void SetRefreshTimeout(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls SetRefreshTimeout(" + hashCode + ") ###");
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            int t1 = com.bravotra.android.core.b.f0(context).R(context);
            int t2 = wvb.getAppRefreshRate();
            int t3 = com.bravotra.android.core.b.f0(context).P(wvb.getInvh());
            if (t2 != -1) t1 = t2; //override by App setting
            if (t3 != -1) t1 = t3; //override by setting for this ad's invh
            if ((t1 != 0) && (t2 != 0))
                wvb.scheduleRefresh(t1); // refresh time
        }
    }

    @JavascriptInterface
    public void callFunc(String hashCode, String func, String args) {
        callFunc(hashCode, func, args, null);
    }

    @JavascriptInterface
    public void callFunc(String hashCode, final String func, final String args, String e) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls callFunc(" + hashCode + ", " + func + ") ###");
        if ((hashCode.equalsIgnoreCase("MFXController"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final String script = String.format("%s(%s)", func, args);
                com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls " + script + " ###");

                if(Thread.currentThread() == handler.getLooper().getThread()){
                    engine.i(script, null);
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            engine.i(script, null);
                        }
                    });
                }
            }
        } else {
            BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
            if (wvb != null) {
                wvb.evaluateScript(func, args, e);
            } else {
                InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
                if (wvi != null) {
                    wvi.dispatchEvent(func, args, e);
                }
            }
        }
    }

    @JavascriptInterface
    public String readPublication(String hashCode) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls readPublication(" + hashCode + ") ###");
        JSONObject val = null;
        if (context != null) {
            val = com.bravotra.android.core.b.f0(context).O(hashCode);
        }
        if (val == null) {
            com.bravotra.android.core.a.b("BravotraSDK", "dbg: ### No publication for hash code ###");
            val = new JSONObject();
        }
        return val.toString();
    }

    @JavascriptInterface
    public void setHTML(String hashCode, String html, String w, String h) {
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### CONTROLLER calls setHTML(" + hashCode + ") ###");
        BannerView wvb = com.bravotra.android.core.javascriptengine.a.J(hashCode);
        if (wvb != null) {
            wvb.setHtml(hashCode, html, w, h);
        } else {
            InterstitialAd wvi = com.bravotra.android.core.javascriptengine.a.L(hashCode);
            if (wvi != null) {
                wvi.onSetTagHtml(hashCode, html, w, h);
            }
        }
    }
}
