package web.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.javascriptengine.JsEngine;

/**
 * An ad page's window.MFXController: passes the page's events (a click with its URL, say) to the SDK's controller,
 * named after the ad's kind ("BannerListener.Clicked").
 */
public class AdPageControllerBridge {
    private final Context context;
    private final String adUnitId;
    private final String adType;

    public AdPageControllerBridge(Context context, String adUnitId, String adType) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adType = adType;
    }

    @JavascriptInterface
    public void fireEvent(String event, String key, String value) {
        JsEngine.fireEvent(context, adUnitId, adType + "Listener." + event, key, value);
    }
}
