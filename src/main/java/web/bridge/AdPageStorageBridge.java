package web.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.AdManager;

/**
 * An ad page's window.MFXStorage: the SDK's settings (the ad request under "ad_request", say).
 */
public class AdPageStorageBridge {
    private final Context context;

    public AdPageStorageBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getItem(String key) {
        return AdManager.getInstance(context).getString(key, null);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        AdManager.getInstance(context).putString(key, value);
    }
}
