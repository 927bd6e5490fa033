/*
 * Provides the base for every ad view: a WebView set up to run an HTML ad creative and report
 * clicks and page load. The constructor initialises the session reporter and SDK and stores size
 * and IDs. setupView then sizes the view, applies settings, registers four bridges, installs the
 * clients and starts loading the HTML, all before a subclass constructor body runs. A touch sets
 * userClicked, and the next navigation consumes it as a Clicked event.
 */
package com.bravotra.android.core.adview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.utils.DensityUtils;
import com.bravotra.android.core.reports.SessionReporter;
import com.bravotra.android.core.reports.SdkInitializer;

import org.json.JSONObject;

import web.bridge.AdBridge;
import web.bridge.AdPageControllerBridge;
import web.bridge.AdPageStorageBridge;
import web.bridge.SystemBridge;

public abstract class BaseAdView extends WebView {

	Context context;
	String adUnitId;
	String htmlContent;
	/**
	 * Bound to the main looper; subclasses post script calls and pause/resume work through it.
	 */
	Handler handler;
	boolean pageLoaded;
	int width,height;
	PageLoadListener listener;
	String zoneId;

	public interface PageLoadListener{
		public void onPageLoaded(BaseAdView adView);
	}

	public BaseAdView(Context c,int w,int h,String html,String adUnitId,String zoneId,PageLoadListener listener) throws Exception {
		super(c);
		SessionReporter.getInstance().init(c, zoneId, null);
		SdkInitializer.initialize(c);
		this.pageLoaded = false;
		this.adUnitId = adUnitId;
		this.htmlContent = html;
		this.zoneId = zoneId;
		this.context = c;
		this.width = w;
		this.height = h;
		this.handler = new Handler(context.getMainLooper());
		this.listener = listener;

		setupView();
	}

	public abstract void onShow();
	public abstract void onExpired();
	public abstract void onError(String error);
	public abstract void onClose();
	public abstract void onReady();
	public abstract void onMessage(String message);
	public abstract JSONObject getAd();
	public abstract String getAdType();

	/**
	 * Set by any touch and cleared when a navigation or a popup page start reports a click, so one
	 * touch yields at most one Clicked event.
	 */
	boolean userClicked=false;


	private void setWebViewSettings(BaseAdView webView){
		webView.setBackgroundColor(Color.TRANSPARENT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setSupportMultipleWindows(true);
		}

		addJavascriptInterface(new AdBridge(this), "Android");
		addJavascriptInterface(new AdPageControllerBridge(context,adUnitId,getAdType()), "MFXController");
		addJavascriptInterface(new SystemBridge(context), "MFXSystem");
		addJavascriptInterface(new AdPageStorageBridge(context), "MFXStorage");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is blocked because both branches return true. After a touch the
				// URL is reported as, for example, "BannerListener.Clicked"; without one it is
				// dropped silently.
				if(!userClicked){
					return true;
				}else {
					userClicked = false;
					JsEngine.fireEvent(context, adUnitId, getAdType()+"Listener.Clicked", "url", url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// pageLoaded makes the listener fire once per view. loadHtml does not reset it, so
				// later loads report nothing.
				if(pageLoaded){
					return;
				}
				pageLoaded = true;
				if(listener!=null){
					listener.onPageLoaded(webView);
				}
			}
		});

		webView.setWebChromeClient(new AdChromeClient(this,webView));

		webView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				userClicked = true;
				// Returning false lets the WebView still handle the touch normally.
				return false;
			}
		});

		loadHtml(htmlContent);
	}

	public void loadHtml(String html){
		htmlContent = html;
		String emptyHtml = "<html><body></body></html";
		byte[] encodeMe = (html != null ? html : emptyHtml).getBytes();
		// The markup is base64-encoded using the platform default charset. A null html loads the
		// empty document instead.
		String encodedHtml = Base64.encodeToString(encodeMe, Base64.NO_PADDING);
		this.loadData(encodedHtml, "text/html", "base64");
	}

	protected void setupView(){
		// width and height are treated as dp and converted to pixels for the layout params.
		this.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dpToPx(width, context), DensityUtils.dpToPx(height, context)));
		setWebViewSettings(this);
	}

}
