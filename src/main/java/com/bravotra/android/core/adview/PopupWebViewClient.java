/*
 * Reports a click when a popup window opened by AdChromeClient starts loading a page after the
 * user touched the ad.
 */
package com.bravotra.android.core.adview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotra.android.core.javascriptengine.JsEngine;

class PopupWebViewClient extends WebViewClient {
    private AdChromeClient adChromeClient;

    PopupWebViewClient(AdChromeClient adChromeClient) {
        this.adChromeClient = adChromeClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // In BaseAdView, outer and adView are the same view. Clearing the flag limits one touch to
        // one event.
        if(adChromeClient.adView.userClicked){
            JsEngine.fireEvent(adChromeClient.outer.context, adChromeClient.outer.adUnitId,adChromeClient.outer.getAdType()+"Listener.Clicked", "url", url);
            adChromeClient.adView.userClicked = false;
        }
        super.onPageStarted(view, url, favicon);
    }

}
