/*
 * Handles the WebView's JavaScript dialogs and new-window requests for an ad view. Every alert,
 * confirm and prompt is cancelled without showing any UI. On KitKat and older, a popup opened by a
 * user gesture is routed into a hidden WebView so that the click can be reported.
 */
package com.bravotra.android.core.adview;

import android.os.Build;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdChromeClient extends WebChromeClient {
    final BaseAdView outer;
    final BaseAdView adView;

    AdChromeClient(BaseAdView w,BaseAdView v) {
        this.outer = w;
        this.adView = v;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Suppress JavaScript alert dialogs
        result.cancel();
        // Returning true marks the dialog as handled, so the page only receives a cancelled
        // result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Suppress JavaScript confirm dialogs
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Suppress JavaScript prompt dialogs
        result.cancel();
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        // This branch runs only on KitKat and below, where BaseAdView enables multiple windows.
        // The new WebView is never attached to a layout; it exists so PopupWebViewClient can see
        // the popup's URL. Every other case falls to the default, which creates no window.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && !isDialog && isUserGesture) {
            WebView newWebView = new WebView(outer.context);
            newWebView.setWebViewClient(new PopupWebViewClient(this));
            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }
}
