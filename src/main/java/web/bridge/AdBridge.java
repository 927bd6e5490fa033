package web.bridge;

import android.webkit.JavascriptInterface;

public class AdBridge {
    com.bravotra.android.core.m.c ad;
    public AdBridge(com.bravotra.android.core.m.c bar)
    {
        ad = bar;
    }
    @JavascriptInterface
    public String adJSONString()
    {
        if (ad != null)
            return ad.getAd().toString();
        else return "{}";
    }
    @JavascriptInterface
    public void log(String msg)
    {
        com.bravotra.android.core.a.a("BravotraSDK",msg);
    }
}
