/*
 * Gives page script one ad's data as JSON text and sends its log messages to the SDK debug log.
 */
package web.bridge;

import android.webkit.JavascriptInterface;

import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.adview.BaseAdView;

public class AdBridge {
    BaseAdView ad;
    public AdBridge(BaseAdView bar)
    {
        ad = bar;
    }
    @JavascriptInterface
    public String adJSONString()
    {
        // With no ad, script receives an empty JSON object.
        if (ad != null)
            return ad.getAd().toString();
        else return "{}";
    }
    @JavascriptInterface
    public void log(String msg)
    {
        SdkLog.debug("BravotraSDK",msg);
    }
}
