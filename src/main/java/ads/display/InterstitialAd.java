/*
 * Shows a full-screen interstitial ad over the host activity and reports its state to an
 * InterstitialListener. load() checks connectivity and SDK readiness, then registerLoadCallback
 * waits for the SDK, validates, and calls requestAd, which sizes the request to the screen's
 * orientation and asks JsEngine to load. JsEngine then hands the page back through onSetTagHtml,
 * which keeps the page and callback id and posts displayAd to the main thread. displayAd saves and
 * hides the system bars, may lock the orientation, and builds an HTML or video view with a close
 * button. dismiss() undoes all of this in reverse: orientation, views, then system bars.
 */
package ads.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.AdValidator;
import com.bravotra.android.core.ConfigLoader;
import com.bravotra.android.core.JsonUtils;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.adview.BaseAdView;
import com.bravotra.android.core.adview.InterstitialHtmlView;
import com.bravotra.android.core.adview.InterstitialVideoView;
import com.bravotra.android.core.ui.ButtonFactory;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.utils.ContextRunnable;
import com.bravotra.android.core.utils.DensityUtils;
import com.bravotra.android.core.utils.DisplayUtils;
import com.bravotra.android.core.reports.SessionReporter;
import com.bravotra.android.core.reports.SdkInitializer;

import adsdk.SdkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd {

    public interface InterstitialListener {
        void onLoaded(InterstitialAd sender);
        void onFailed(InterstitialAd sender, String error);
        void onOpened(InterstitialAd sender);
        void onClosed(InterstitialAd sender);
        void onClicked(InterstitialAd sender);
        void onShowFailed(InterstitialAd sender, String error);
    }

    /**
     * No-op listener used whenever none is given, so calls on listener need no null check once the
     * constructor has finished.
     */
    private InterstitialListener defaultListener = new InterstitialListener() {
        @Override
        public void onLoaded(final InterstitialAd sender) {

        }

        @Override
        public void onFailed(final InterstitialAd sender, final String error) {

        }

        @Override
        public void onOpened(final InterstitialAd sender) {

        }

        @Override
        public void onClosed(final InterstitialAd sender) {

        }

        @Override
        public void onClicked(final InterstitialAd sender) {

        }

        @Override
        public void onShowFailed(InterstitialAd ad, String error) {

        }
    };

    private InterstitialListener listener = null;

    private String uuid = null;
    private String inventoryHash = null;
    private  int width = 0;
    private  int height = 0;
    private  String adType = null;
    private String pendingHtml = null;
    private Context context = null;
    /**
     * Starts at -1 and is only read by getRatio in this class.
     */
    private float ratio = -1;

    private String coreName = "core";
    InterstitialHtmlView htmlView;
    InterstitialVideoView videoView;
    boolean sizeResolved = false;

    private String showData = null;
    /**
     * Captured in requestAd and used by displayAd when the configured orientation mode is 0.
     */
    private int screenOrientation = Configuration.ORIENTATION_UNDEFINED;
    private boolean closeable = false;
    private String extraParams = null;

    private int systemUiFlags = 0;
    String callbackId = null;
    /**
     * Read from the configuration in displayAd and used when the configured orientation mode is 1.
     */
    int deviceOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Set by lockOrientation and read by addCloseButton to place the close button.
     */
    int requestedOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * The activity's own requested orientation, saved in displayAd so unlockOrientation can
     * restore it on dismiss.
     */
    private int hostOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private ButtonFactory buttonFactory;
    private RelativeLayout rootLayout = null;
    private Handler handler;
    private ErrorListener errorListener;

    public interface ErrorListener {
        void onError(String error);
    }

    /**
     * When the SDK is not initialized this returns at once, so context, handler and listener keep
     * their defaults. Otherwise it reports the session, registers with JsEngine, and makes a fresh
     * uuid for each instance.
     */
    public InterstitialAd(final Context c, String inventoryHash, boolean closeable) {
        if (!SdkManager.isInitialized())
            return;

        this.context = c;
        this.coreName = "core";
        this.closeable = closeable;

        SessionReporter.getInstance().init(context, inventoryHash, "interstitial");
        SdkInitializer.initialize(context);
        SessionReporter.getInstance().report("Interstitial constructor", "interstitial", SessionReporter.getTimestamp());
        this.inventoryHash = inventoryHash;
        this.uuid = UUID.randomUUID().toString();

        JsEngine.register(this);
        this.adType = null;
        handler = new Handler(c.getMainLooper());

        listener = defaultListener;
        showData = null;

        // Default error sink; load() installs it in ErrorListenerRegistry, and displayAd reports
        // view creation failures through the registry.
        errorListener = error -> {
            SdkLog.debug("BravotraSDK", "error: " + error);
        };

        AdValidator.getInstance(c);
    }

    /**
     * Constructor
     *
     * @param c       The context  of the parent.
     * @param inventoryHash
     * @param closable If the interstitial full screen ad should be closable or not.
     * @param listener the listener interface which will be called when state of an interstitial changes
     */
    public InterstitialAd(final Context c, String inventoryHash, boolean closable, InterstitialListener listener){
        // The second initialization check stops setListener from running when the delegated
        // constructor returned early.
        this(c, inventoryHash, closable);
        if (!SdkManager.isInitialized())
            return;
        setListener(listener);
    }

    /**
     * Failures found here reach onFailed with a null sender, unlike reportError, which passes
     * this.
     */
    public void load() {
        if (!JsonUtils.isOnline(context)) {
            final InterstitialListener finalListener = listener;
            if (finalListener != null) {
                finalListener.onFailed(null, "No internet connection");
            }
            return;
        }

        if (!SdkManager.isInitialized()) {
            final InterstitialListener finalListener = listener;
            if (finalListener != null) {
                finalListener.onFailed(null, "Bravotra SDK not initialized");
            }
            return;
        }

        // setListener never stores null, so this only returns early if the constructor stopped
        // before assigning listener.
        if (listener == null) {
            return;
        }

        ErrorListenerRegistry.getInstance().setErrorListener(errorListener);
        registerLoadCallback();
    }

    public void pause(final Context activityContext) {
        if(videoView != null) {
            videoView.pauseAd();
        }
    }

    /**
     * Reapplies the immersive flags before resuming the video and the HTML view's WebView.
     */
    public void resume(final Context activityContext) {
        hideSystemUi(activityContext);

        if(videoView != null) {
            videoView.resumeAd();
        }

        WebView webView = htmlView;
        if(webView != null) {
            webView.onResume();
        }
    }

    /**
     * A null argument restores the no-op listener instead of clearing it.
     */
    public void setListener(final InterstitialListener listener) {
        if(listener!=null) {
            this.listener = listener;
        } else {
            this.listener = defaultListener;
        }
    }

    /**
     * Answers cbId with the JSON error text if data cannot be parsed. When data parses but has no
     * "ad" key, the loop ends without storing the page or answering cbId.
     */
    public void onSetTagHtml(String hash, String html, String data, String cbId) {
        SdkLog.verbose("BravotraSDK", "dbg: ### ==> Interstitial got setTagHTML cb_id=" + cbId);
        try {
            SessionReporter.getInstance().storeResponse(data);
            JSONObject json = new JSONObject(data);
            JsonUtils.readInfo(json);

            // look for the ad entry
            Iterator<?> it = json.keys();
            while (it.hasNext()) {
                String key = it.next().toString();

                if (key.equals("ad")) {
                    adType = null;
                    adType = json.get(key).toString();
                    // The value from the "ad" key is overwritten here; the ad type comes from the
                    // top-level "type" field, and displayAd expects "html" or "video".
                    adType = json.getString("type");
                    // The page is kept until consumePendingHtml(). cbId is answered later by the
                    // view's onPageLoaded with "ok".
                    this.pendingHtml = html;
                    this.callbackId = cbId;
                    SessionReporter.getInstance().report("onBravoTraAdLoaded", "interstitial", SessionReporter.getTimestamp());
                    // displayAd touches views and the activity, so it is posted to the main
                    // looper.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            displayAd(context);
                        }
                    });
                    return;
                }
            }
        } catch (JSONException ex) {
            String err = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : "Unknown Error";
            SdkLog.verbose("BravotraSDK", "dbg: ### <== Interstitial calls callCallback for setHTML ###");
            JsEngine.getInstance().callCallback(cbId, err, null);
        }
    }

    /**
     * showData must be set by setShowData with a non-empty value first; otherwise the failure goes
     * to onFailed through reportError.
     */
    public void show() {
        final InterstitialListener finalListener = listener;
        if (finalListener == null) {
            // no listener to report to
            return;
        }

        if (showData == null || showData.length() == 0) {
            String msg = "please call show() only after onInterstitialLoaded";
            reportError(msg);
        } else {
            SessionReporter.getInstance().report("show", "interstitial", SessionReporter.getTimestamp());
            JsEngine.getInstance().showInterstitial(context, this, showData, listener);
        }
    }

    /**
     * Forwards a JS call to whichever view exists, preferring the HTML view; with neither, the
     * call is dropped.
     */
    public void dispatchEvent(String functionName, String args, String callbackId) {
        if (htmlView != null) {
            htmlView.invokeJs(functionName, args, callbackId);
        } else if (videoView != null) {
            videoView.invokeJs(functionName, args, callbackId);
        }
    }



    /**
     * Needs context to be an Activity. The orientation is restored at once, while view removal and
     * release run on the UI thread.
     */
    public void dismiss() {
        unlockOrientation(context);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removing the root layout first takes the views off screen before they are
                // released and destroyed.
                removeRootLayout(context);
                if(htmlView!=null) {
                    htmlView.release();
                    htmlView.destroy();
                    htmlView = null;
                }
                if(videoView!=null) {
                    videoView.pauseAd();
                    videoView.release();
                    videoView.destroy();
                    videoView = null;
                }

                // Runs last so the bars come back only after the ad views are gone.
                restoreSystemUi(context);
            }
        });
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns the page once. Later calls get null until onSetTagHtml stores a new one.
     */
    public String consumePendingHtml() {
        String p = this.pendingHtml;
        pendingHtml = null;
        return p;
    }

    public float getRatio() {
        return ratio;
    }

    public String getInventoryHash() {
        return inventoryHash;
    }

    /**
     * Returns whether the interstitial is closable or not
     *
     * @return true if the interstitial is closable.
     */
    public boolean isCloseable() {
        return closeable;
    }

    public InterstitialListener getListener() {
        return listener;
    }

    /**
     * Supplies the data show() needs; null or empty makes show() report an error.
     */
    public void setShowData(String showData) {
        this.showData = showData;
    }

    /**
     * Returns "" instead of null so callers can concatenate or send the value directly.
     */
    public String getExtraParams() {
        return extraParams == null ? "" : extraParams;
    }

    /**
     * Configuration mode 0 locks to the orientation captured when the ad was requested, 1 to the
     * current device orientation; any other value leaves orientation free. A null or unknown
     * adType creates no view; null throws inside the try and is reported through the registered
     * ErrorListener.
     */
    private void displayAd(final Context activityContext) {
        buttonFactory = ButtonFactory.getInstance();
        deviceOrientation = activityContext.getResources().getConfiguration().orientation;
        hostOrientation = ((Activity) activityContext).getRequestedOrientation();
        String show = showData;
        if (coreName == null || coreName.length() == 0) {
            coreName = "core";
        }

        String src = JsEngine.forUuid(uuid).getScript();
        // The current flags must be saved before hideSystemUi changes them, or restoreSystemUi
        // would bring back the hidden state.
        saveSystemUi(activityContext);
        hideSystemUi(activityContext);

        try {
            if(adType.equals("html")) {
                switch (ConfigLoader.getInstance(activityContext).getInterHtmlOrientation(activityContext)) {
                    case 0:
                        lockOrientation(activityContext, screenOrientation);
                        break;
                    case 1:
                        lockOrientation(activityContext, deviceOrientation);
                        break;
                }

                createHtmlView(src, show, null);
            } else if(adType.equals("video")) {
                switch (ConfigLoader.getInstance(activityContext).getInterVideoOrientation(activityContext)) {
                    case 0:
                        lockOrientation(activityContext, screenOrientation);
                        break;
                    case 1:
                        lockOrientation(activityContext, deviceOrientation);
                        break;
                }

                createVideoView(src, show, null);
            }
        } catch (Exception e) {
            ErrorListener l = ErrorListenerRegistry.getInstance().getErrorListener();
            if (l != null) {
                l.onError("BravotraSDK" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Only landscape and portrait change the activity; other values, such as
     * ORIENTATION_UNDEFINED, are still recorded in requestedOrientation for addCloseButton.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void lockOrientation(Context c, int orientation) {
        requestedOrientation = orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                ((Activity) c).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                ((Activity) c).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Swaps width and height so the long side follows the current orientation. For example, a 1080
     * by 1920 measurement in landscape is sent as 1920 by 1080, while in portrait it stays as it
     * is.
     */
    private void requestAd() {
        String h = inventoryHash;
        if (h == null || h.isEmpty()) {
            reportError("No inventory hash set");
            return;
        }

        // sizeResolved is not set in this class, so the screen is measured on every request unless
        // other code sets it.
        if (!sizeResolved) {
            measureScreen();
        }

        screenOrientation = context.getResources().getConfiguration().orientation;

        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (width < height) {
                int t = width;
                width = height;
                height = t;
            }
        } else {
            if (width > height) {
                int t = width;
                width = height;
                height = t;
            }
        }

        // AdManager is configured with core name, size, inventory and closeability before JsEngine
        // starts the load.
        AdManager.getInstance(context).setSdk(context, coreName);
        AdManager.getInstance(context).setVideoParams(width, height, inventoryHash, closeable, extraParams);
        AdManager.getInstance(context).prepareRequest(context);
        AdManager.getInstance(context).apply(context);
        JsEngine.getInstance().loadInterstitial(context, this, listener);
    }

    /**
     * Gives the activity back the orientation it asked for before displayAd() locked it.
     */
    private void unlockOrientation(Context c) {
        ((Activity) c).setRequestedOrientation(hostOrientation);
    }

    /**
     * Returns true only when it creates a new black, full-size layout under android.R.id.content.
     * If a layout already exists, or no content view is found, it returns false and the caller
     * adds no ad view.
     */
    private boolean addRootLayout() {
        if (rootLayout == null) {
            ViewGroup decorView = ((Activity) context).findViewById(android.R.id.content);

            if (decorView != null) {
                rootLayout = new RelativeLayout(context);
                rootLayout.setBackgroundColor(Color.parseColor("#000000"));
                RelativeLayout.LayoutParams rootParams
                        = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootLayout.setLayoutParams(rootParams);
                decorView.addView(rootLayout);
                return true;
            }
        }

        return false;
    }

    /**
     * The button goes bottom-right in portrait and bottom-left for video in other orientations,
     * otherwise bottom-right. The placement reaches the factory through gravity, and the button is
     * added with its own layout params.
     */
    private void addCloseButton(final Context c) {

        final boolean isVideo = adType.equals("video");
        ButtonFactory.Gravity gravity = ButtonFactory.Gravity.GRAVITY_CENTER;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(80, 80);

        if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
            gravity = ButtonFactory.Gravity.GRAVITY_BOTTOM_RIGHT;
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.setMargins(0, 0, 16, 16);
        } else if (isVideo) {
            gravity = ButtonFactory.Gravity.GRAVITY_BOTTOM_LEFT;
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            params.setMargins(16, 0, 0, 16);
        } else {
            gravity = ButtonFactory.Gravity.GRAVITY_BOTTOM_RIGHT;
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.setMargins(0, 0, 16, 16);
        }

        ImageView button = buttonFactory.createCloseButton(context, ButtonFactory.Size.LARGE, gravity);
        // The ad closes at once; the controller, told of it, reports the close and releases the ad.
        button.setOnClickListener(v -> {
            // The close event is fired before dismiss() so the controller learns the source while
            // the ad still exists.
            JsEngine.fireEvent(context, uuid, "InterstitialListener.Closed", "source", "closeButton");
            dismiss();
        });

        if (rootLayout != null) {
            rootLayout.addView(button, button.getLayoutParams());
        } else {
            ((Activity) c).addContentView(button, button.getLayoutParams());
        }
    }

    /**
     * Keeps the 320 by 480 defaults if DisplayUtils throws.
     */
    private void measureScreen() {
        width = 320;
        height = 480;

        try {
            Point p = DisplayUtils.getScreenSize(DensityUtils.getMetrics(context), true);
            width = p.x;
            height = p.y;
        } catch (Exception e) {
            SdkLog.debug("BravotraSDK", "Error in getting size from screen using default");
        }
    }

    /**
     * Hides the navigation and status bars in sticky immersive mode; on KitKat and later,
     * FLAG_LAYOUT_NO_LIMITS also lets the window draw outside the screen insets.
     */
    private void hideSystemUi(Context c) {
        int uiOptions;
        Activity activity = ((Activity) c);
        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Passes this as sender, then logs, whether or not a listener exists.
     */
    public void reportError(String error) {
        if (listener != null)
            listener.onFailed(this, error);
        SdkLog.error("BravotraSDK", "Error getting interstitial: " + error);
    }

    /**
     * The page-load listener answers the callbackId stored by onSetTagHtml with "ok", which
     * completes the setTagHTML call. The close button is added even if addRootLayout adds no view.
     */
    private void createHtmlView(String content, String showData, HashMap<String, String> extras) throws Exception {
        htmlView = new InterstitialHtmlView((Activity) context, coreName, content, uuid, inventoryHash, showData, width, height, true, extras, new BaseAdView.PageLoadListener() {
            @Override
            public void onPageLoaded(BaseAdView adView) {
                SdkLog.verbose("BravotraSDK", "dbg: ### <== Interstitial Activity calls callCallback(" + callbackId + ") for setHTML(html) ###");
                JsEngine.getInstance().callCallback(callbackId, null, "ok");
            }
        });

        if (addRootLayout()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(htmlView, layoutParams);
        }

        htmlView.onFinish();
        addCloseButton(context);
    }

    /**
     * Same as createHtmlView, but the video view also gets closeable and extraParams.
     */
    private void createVideoView(String content, String showData, HashMap<String, String> extras) throws Exception {
        videoView = new InterstitialVideoView((Activity) context, coreName, content, width, height, showData, uuid, inventoryHash, closeable, extraParams, new BaseAdView.PageLoadListener() {
            @Override
            public void onPageLoaded(BaseAdView adView) {
                SdkLog.verbose("BravotraSDK", "dbg: ### <== Interstitial Activity calls callCallback(" + callbackId + ") for setHTML(video) ###");
                JsEngine.getInstance().callCallback(callbackId, null, "ok");
            }
        });

        if (addRootLayout()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(videoView, layoutParams);
        }

        videoView.onFinish();
        addCloseButton(context);
    }

    /**
     * Looks the layout up by index so a layout already detached is skipped, then clears the field
     * so the next addRootLayout builds a new one.
     */
    private void removeRootLayout(Context c) {
        if (rootLayout != null) {
            ViewGroup decorView = ((Activity) context).findViewById(android.R.id.content);
            int rootLayoutIndex = decorView.indexOfChild(rootLayout);
            if(rootLayoutIndex != -1) {
                decorView.removeViewAt(rootLayoutIndex);
            }
            rootLayout = null;
        }
    }

    /**
     * Restores the flags saved by saveSystemUi and clears only FLAG_LAYOUT_NO_LIMITS through the
     * mask argument.
     */
    private void restoreSystemUi(Context c) {
        Activity activity = ((Activity) c);
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void saveSystemUi(Context c) {
        Activity activity = ((Activity) c);
        systemUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * When the SDK reports ready, the request starts 200 ms later on the main handler after
     * AdValidator runs. requestAd is called whatever the validation result is; only a whenReady
     * error stops the load, through onFailed with a null sender.
     */
    private void registerLoadCallback() {
        SdkManager.getInstance(context).whenReady(context, "InterstitialLoad", new SdkManager.LoadCallback() {
            @Override
            public void onResult(String error) {
                if(error != null) {
                    SdkLog.debug("BravotraSDK", "dbg: ### interstitial load when ready error: " + error);
                } else {
                    SdkLog.debug("BravotraSDK", "dbg: ### interstitial load when ready ###");
                }

                if(error != null) {
                    final InterstitialListener finalListener = listener;
                    if(finalListener != null) {
                        finalListener.onFailed(null, error);
                    }
                    return;
                }

                handler.postDelayed(new ContextRunnable(context) {
                    @Override
                    public void execute() {
                        SdkLog.info("BravotraSDK", "dbg: ### Init loading interstitial... ###");
                        AdValidator.getInstance(context).validate(context, true, new AdValidator.ResultCallback() {
                            @Override
                            public void onResult(String error, boolean isOk) {
                                SdkLog.info("BravotraSDK", "dbg: ### Loading interstitial ###");
                                requestAd();
                            }
                        });
                    }
                }, 200L);

            }
        });
    }
}
