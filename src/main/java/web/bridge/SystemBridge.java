package web.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * An ad page's window.MFXSystem: opens an ad's landing page in the browser.
 */
public class SystemBridge {
    private final Context context;

    public SystemBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(view);
    }
}
