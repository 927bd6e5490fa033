/*
 * Keeps string key-value pairs in memory for page script; getItem returns null for unknown keys.
 */
package web.bridge;

import android.webkit.JavascriptInterface;

import java.util.HashMap;

public class StorageBridge {
    private HashMap<String, String> items = new HashMap<>();

    @JavascriptInterface
    public String getItem(String key) {
        return items!=null?items.get(key):null;
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        items.put(key, value);
    }
}
