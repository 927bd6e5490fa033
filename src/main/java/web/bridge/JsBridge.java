/*
 * Exposes six JavaScript-callable methods that pass a creative's events (show, expired, error,
 * close, ready, message) straight to the BaseAdView it was built with. Methods marked
 * @JavascriptInterface are called on a WebView background thread, not the main thread, so each
 * view handler is entered on that thread.
 */
package web.bridge;

import android.webkit.JavascriptInterface;

import com.bravotra.android.core.adview.BaseAdView;

/**
 * An ad page's window.bravotra: the creative's own events, passed to its view.
 */
public class JsBridge {
    private final BaseAdView view;

    public JsBridge(BaseAdView view) {
        this.view = view;
    }

    @JavascriptInterface
    public void show() {
        view.onShow();
    }

    @JavascriptInterface
    public void expired() {
        view.onExpired();
    }

    @JavascriptInterface
    public void error(String error) {
        view.onError(error);
    }

    @JavascriptInterface
    public void close() {
        view.onClose();
    }

    @JavascriptInterface
    public void ready() {
        view.onReady();
    }

    @JavascriptInterface
    public void message(String message) {
        view.onMessage(message);
    }
}
