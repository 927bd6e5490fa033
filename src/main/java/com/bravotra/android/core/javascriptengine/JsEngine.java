package com.bravotra.android.core.javascriptengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.SdkLog;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import ads.display.BannerView;
import ads.display.InterstitialAd;
import ads.display.NativeAd;
import web.bridge.ControllerBridge;
import web.bridge.EventBridge;
import web.bridge.StorageBridge;

/**
 * The SDK's controller: a hidden WebView running the controller script (controller.html from the config server),
 * which asks the ad server for ads. Ads register here under their hash (a banner's guid, an interstitial's or a
 * native ad's uuid). The controller talks to the Java side through its bridges (MFXController = ControllerBridge,
 * MFXEvents = EventBridge, MFXStorage = StorageBridge), which find the ads by hash; the Java side calls the
 * controller's functions loadBanner, showBanner, loadInterstitial, showInterstitial, fireEvent and callCallback.
 */
public class JsEngine extends WebView {
    private static final Map<String, BannerView> banners = new ConcurrentHashMap<>();
    private static final Map<String, InterstitialAd> interstitials = new ConcurrentHashMap<>();
    private static final Map<String, NativeAd> natives = new ConcurrentHashMap<>();
    private static final Map<String, String> renderArgs = new ConcurrentHashMap<>();
    private static final ReentrantLock statusLock = new ReentrantLock();
    private static final ReentrantLock prefsLock = new ReentrantLock();
    private static JsEngine instance;
    private static volatile boolean ready;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private JsEngine(Context context, final Runnable onReady) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new ControllerBridge(context, this, handler), "MFXController");
        addJavascriptInterface(new EventBridge(context, handler), "MFXEvents");
        addJavascriptInterface(new StorageBridge(), "MFXStorage");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!ready && view == instance) {
                    ready = true;
                    onReady.run();
                }
            }
        });
    }

    /** Builds the controller and loads its script; onReady runs once the script's page has loaded. */
    public static void start(Context context, String controllerHtml, Runnable onReady) {
        ready = false;
        instance = new JsEngine(context.getApplicationContext(), onReady);
        byte[] page = controllerHtml.getBytes(StandardCharsets.UTF_8);
        instance.loadData(Base64.encodeToString(page, Base64.NO_PADDING), "text/html", "base64");
    }

    public static JsEngine getInstance() {
        return instance;
    }

    public static boolean isReady() {
        return ready;
    }

    /** Guards the config loader's state, which network callbacks change. */
    public static void lock() {
        statusLock.lock();
    }

    public static void unlock() {
        statusLock.unlock();
    }

    /** Guards reads of the privacy settings, which the controller's thread reads too. */
    public static void beginPrefsRead() {
        prefsLock.lock();
    }

    public static void endPrefsRead() {
        prefsLock.unlock();
    }

    public static void registerBanner(BannerView banner) {
        banners.put(banner.getGuid(), banner);
    }

    public static void register(InterstitialAd ad) {
        interstitials.put(ad.getUuid(), ad);
    }

    public static void registerNative(NativeAd ad) {
        natives.put(ad.getUuid(), ad);
    }

    public static BannerView getBanner(String hash) {
        return hash == null ? null : banners.get(hash);
    }

    public static InterstitialAd getInterstitial(String hash) {
        return hash == null ? null : interstitials.get(hash);
    }

    public static NativeAd getNative(String hash) {
        return hash == null ? null : natives.get(hash);
    }

    public static void unregisterBanner(BannerView banner) {
        banners.remove(banner.getGuid());
        renderArgs.remove(banner.getGuid());
    }

    public static void unregister(InterstitialAd ad) {
        interstitials.remove(ad.getUuid());
        renderArgs.remove(ad.getUuid());
    }

    /** Keeps what the controller will need to show the ad with this hash. */
    public static void saveRenderArgs(String hash, String args) {
        renderArgs.put(hash, args);
    }

    /** The page of the interstitial with this uuid. */
    public static Page forUuid(String uuid) {
        return new Page(interstitials.get(uuid));
    }

    /** Tells the controller of an event of an ad (a click, say); dropped while there is no controller. */
    public static void fireEvent(Context context, String hash, String event, String key, String value) {
        JsEngine engine = instance;
        if (engine == null) {
            SdkLog.debug("BravotraSDK", "no controller for " + event);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (Exception e) {
            SdkLog.error("BravotraSDK", e.getMessage());
        }
        engine.call("fireEvent", hash, event, data);
    }

    /** Answers the controller's request cbId: with an error, or with the result. */
    public void callCallback(String cbId, String error, String result) {
        call("callCallback", cbId, error, result);
    }

    public void loadBanner(Context context, BannerView banner, BannerView.BannerListener listener) {
        call("loadBanner", banner.getGuid(), AdManager.getInstance(context).getRequest());
    }

    public void showBanner(Context context, BannerView banner, String extra, BannerView.BannerListener listener) {
        call("showBanner", banner.getGuid(), extra, renderArgs.get(banner.getGuid()));
    }

    public void loadInterstitial(Context context, InterstitialAd ad, InterstitialAd.InterstitialListener listener) {
        call("loadInterstitial", ad.getUuid(), AdManager.getInstance(context).getRequest());
    }

    public void showInterstitial(Context context, InterstitialAd ad, String showData, InterstitialAd.InterstitialListener listener) {
        call("showInterstitial", ad.getUuid(), showData, renderArgs.get(ad.getUuid()));
    }

    /** Calls a controller function: text arguments as JS strings, JSON objects as they are, null as null. */
    private void call(String function, Object... args) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            Object arg = args[i];
            script.append(arg == null ? "null" : arg instanceof String ? JSONObject.quote((String) arg) : arg.toString());
        }
        final String js = script.append(')').toString();
        SdkLog.verbose("BravotraSDK", "dbg: ### ==> CONTROLLER " + js);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            handler.post(() -> evaluateJavascript(js, null));
        }
    }

    /** An interstitial's page: the tag page the controller sent for it (once), else the SDK's tag page. */
    public static final class Page {
        private final InterstitialAd ad;

        Page(InterstitialAd ad) {
            this.ad = ad;
        }

        public String getScript() {
            String html = ad == null ? null : ad.consumePendingHtml();
            JsEngine engine = instance;
            if (html == null && engine != null) {
                html = AdManager.getInstance(engine.getContext()).getString("tag.html", "");
            }
            return html;
        }
    }
}
