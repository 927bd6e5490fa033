/*
 * Hosts one banner ad, either HTML or video, inside a RelativeLayout sized from dp, and moves it
 * through the stage field (created, loading, loaded, shown). load checks connectivity and SDK
 * initialisation, then prepareLoad waits for SdkManager readiness, delays 200 ms, runs AdValidator
 * and reaches loadWhenReady, which configures AdManager and asks JsEngine to load this banner.
 * setHtml takes the ad JSON, picks the video or HTML child view and reports back through a
 * JsEngine callback id. markLoaded and showIn meet on the stage and parent fields: whichever runs
 * second calls JsEngine.showBanner and adds the watermark. UI work goes through a Handler on the
 * main looper, and destroy clears everything still pending on it.
 */
package ads.display;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adsdk.SdkManager;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.AdValidator;
import com.bravotra.android.core.JsonUtils;
import com.bravotra.android.core.SdkLog;
import com.bravotra.android.core.adview.BannerHtmlView;
import com.bravotra.android.core.adview.BannerVideoView;
import com.bravotra.android.core.adview.BaseAdView;
import com.bravotra.android.core.images.ImageFactory;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.bravotra.android.core.reports.SessionReporter;
import com.bravotra.android.core.reports.SdkInitializer;
import com.bravotra.android.core.utils.ContextRunnable;
import com.bravotra.android.core.utils.DensityUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerView extends RelativeLayout {

    /**
     * Random UUID made once per instance and passed to every child ad view this banner builds.
     */
    private String guid = null;
    private String invh = null;
    private int adWidth = 0;
    private int adHeight = 0;
    private Context context = null;
    private int appRefreshRate = -1;
    private float bannerFloorPrice = -1;
    /**
     * Passed to AdManager.setSdk and to each child view, so a change through setBannerAdapterName
     * takes effect on the next load.
     */
    private String adapterName = "core";
    /**
     * Set only by showIn. markLoaded schedules showing only when this is non-null.
     */
    private ViewGroup parent = null;
    /**
     * Recomputed from each response in setHtml; it also picks the watermark corner.
     */
    private boolean video = false;
    // 1 = created, 2 = loading, 3 = loaded, 4 = shown
    private int stage = 0;
    private BannerListener listener = null;
    /**
     * No-op fallback so that configure and setListener never leave listener null.
     */
    private BannerListener defaultListener = new BannerListener() {

        @Override
        public void onAdLoaded(BannerView ad) {
        }

        @Override
        public void onAdFailed(BannerView ad, String error) {
        }

        @Override
        public void onAdMessage(BannerView ad, String msg) {
        }

        @Override
        public void onAdClicked(BannerView ad) {
        }

        @Override
        public void onAdExpanded(BannerView ad) {
        }

        @Override
        public void onAdClosed(BannerView ad) {

        }
    };

    /**
     * Passed as-is to JsEngine.showBanner.
     */
    private String extra = null;
    private BannerHtmlView htmlBanner = null;
    private BannerVideoView videoBanner = null;
    /**
     * Not cleared between responses, so a response without an "ad" key reuses the markup of the
     * previous one.
     */
    private String adMarkup;
    private Double price;
    private ImageFactory imageFactory;
    /**
     * Bound to the main looper of the given context, so posted work runs on the UI thread whatever
     * thread the caller is on.
     */
    private Handler handler;

    /**
     * guid is assigned before registerBanner hands this instance to JsEngine, so getGuid already
     * returns a value by then.
     */
    public BannerView(final Context context, final int adWidth, final int adHeight, final String invh, final BannerListener listener) {
        super(context);
        this.context = context;
        imageFactory = ImageFactory.getInstance();
        adapterName = "core";
        parent = null;
        video = false;
        this.listener = listener;
        appRefreshRate = -1;
        htmlBanner = null;
        videoBanner = null;

        handler = new Handler(context.getMainLooper());
        this.invh = invh;
        guid = UUID.randomUUID().toString();
        JsEngine.registerBanner(this);
        SessionReporter.getInstance().init(context, invh, "banner");
        SdkInitializer.initialize(context);
        SessionReporter.getInstance().report("Banner constructor(2)", "banner", SessionReporter.getTimestamp());
        // Always passes showDebug false, so the layout params are always set to the dp size
        // converted to pixels.
        configure(context, adWidth, adHeight, this.invh, false, listener);
    }

    /**
     * Success is reported from the page-load listener with result "ok". A constructor exception is
     * reported through the same callbackId with its message as the error.
     */
    private void loadHtmlBanner(final String invh, final String html, final String callbackId) {
        // The previous view, of either kind, is detached and released before a replacement is
        // built. removeAllViews also drops the watermark.
        if (htmlBanner != null) {
            removeAllViews();
            htmlBanner.release();
            htmlBanner = null;
        }
        if (videoBanner != null) {
            removeAllViews();
            videoBanner.release();
            videoBanner = null;
        }

        try {
            htmlBanner = new BannerHtmlView(context, adapterName, adWidth, adHeight, html, adMarkup, guid, this.invh, new BaseAdView.PageLoadListener() {

                @Override
                public void onPageLoaded(BaseAdView banner) {
                    SdkLog.verbose("BravotraSDK", "dbg: ### <== Banner calls callCallback for loadHtmlBannerTag ###");
                    JsEngine.getInstance().callCallback(callbackId, null, "ok");
                }
            });
        } catch (Exception e) {
            // Error text used when the exception has no message.
            String err = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "Unknown Error";
            SdkLog.error("BravotraSDK", "dbg: ### <== Banner calls callCallback for loadHtmlBannerTag ###");
            JsEngine.getInstance().callCallback(callbackId, err, null);
        }
        // Added only if construction succeeded. On failure the banner stays empty, because the old
        // child and the watermark were already removed above.
        if (htmlBanner != null) addView(htmlBanner);
    }

    /**
     * Same replace-then-build sequence as loadHtmlBanner, for a video child. Note that
     * BannerVideoView takes html before the size arguments.
     */
    private void loadVideoBanner(final String invh, final String html, final String callbackId) {
        if (htmlBanner != null) {
            removeAllViews();
            htmlBanner.release();
            htmlBanner = null;
        }
        if (videoBanner != null) {
            removeAllViews();
            videoBanner.release();
            videoBanner = null;
        }

        try {
            videoBanner = new BannerVideoView(context, adapterName, html, adWidth, adHeight, adMarkup, guid, this.invh, new BaseAdView.PageLoadListener() {

                @Override
                public void onPageLoaded(BaseAdView banner) {
                    SdkLog.verbose("BravotraSDK", "dbg: ### <== Banner calls callCallback for loadVideoBannerTag ###");
                    JsEngine.getInstance().callCallback(callbackId, null, "ok");
                }
            });

        } catch (Exception e1) {
            String err = e1.getLocalizedMessage() != null ? e1.getLocalizedMessage() : "Unknown Error";
            SdkLog.error("BravotraSDK", "dbg: ### <== Banner calls callCallback for loadVideoBannerTag ###");
            JsEngine.getInstance().callCallback(callbackId, err, null);
        }
        if (videoBanner != null) addView(videoBanner);
    }

    /**
     * Sets stage 2 at once, before SdkManager is ready. A readiness error goes straight to
     * onAdFailed and no request is made.
     */
    private void prepareLoad() {
        stage = 2;
        SdkLog.info("BravotraSDK", "dbg: Banner stage set to LOADING ### ");
        SdkManager.getInstance(context).whenReady(context, "BannerLoad", new SdkManager.LoadCallback() {

            @Override
            public void onResult(String error) {
                if (error != null) SdkLog.debug("BravotraSDK", "dbg: ### banner load when ready error: " + error);
                else SdkLog.debug("BravotraSDK", "dbg: ### banner load when ready ###");
                if (error != null) {
                    // The ad argument is null here, not this view.
                    if (listener != null) listener.onAdFailed(null, error);
                } else
                    handler.postDelayed(new ContextRunnable(context) {

                        @Override
                        public void execute() {
                            SdkLog.info("BravotraSDK", "dbg: ### Init loading banner... ###");
                            // The validator's response and video flag are ignored. Loading
                            // continues as soon as the callback fires.
                            AdValidator.getInstance(context).validate(context, true, new AdValidator.ResultCallback() {

                                @Override
                                public void onResult(String response, boolean isVideoMixedEnabled) {
                                    SdkLog.info("BravotraSDK", "dbg: ### Loading banner ###");
                                    loadWhenReady();
                                }
                            });
                        }
                    }, 200);
            }
        });
    }

    /**
     * Also called directly by scheduleRefresh when JsEngine is ready, skipping prepareLoad, so it
     * sets stage 2 itself and logs only when the stage actually changes. The four AdManager calls
     * run before loadBanner, so the request carries this banner's adapter name and size.
     */
    private void loadWhenReady() {
        if (stage != 2) SdkLog.info("BravotraSDK", "dbg: Banner stage set to LOADING ### ");
        stage = 2;
        AdManager.getInstance(context).setSdk(context, adapterName);
        AdManager.getInstance(context).setBannerSize(adWidth, adHeight, invh);
        AdManager.getInstance(context).prepareRequest(context);
        AdManager.getInstance(context).apply(context);
        SessionReporter.getInstance().report("entered loadWhenReady", "banner", SessionReporter.getTimestamp());
        JsEngine.getInstance().loadBanner(context, this, listener);
    }

    /**
     * adWidth and adHeight are in dp. A non-null listener argument wins; otherwise an existing
     * listener is kept, and the no-op default is used only when none is set.
     */
    private void configure(Context context, int adWidth, int adHeight, String invh, boolean showDebug, BannerListener listener) {
        if (!showDebug) setLayoutParams(new LayoutParams(DensityUtils.dpToPx(adWidth, context), DensityUtils
            .dpToPx(adHeight, context)));
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.context = context;
        if (listener != null) this.listener = listener;
        else if (this.listener == null) this.listener = defaultListener;
        stage = 1;
        SdkLog.info("BravotraSDK", "dbg: Banner stage set to CREATED ### ");
    }

    /**
     * The tag marks the watermark child. Video ads get it bottom-left and HTML ads bottom-right.
     * Each call adds another one, and removeAllViews in the load methods clears it.
     */
    private void addWatermark() {
        ImageView v = imageFactory.createWatermark(context, ImageFactory.ImageSize.SMALL, video ? ImageFactory.ImageGravity.GRAVITY_BOTTOM_LEFT : ImageFactory.ImageGravity.GRAVITY_BOTTOM_RIGHT);
        v.setTag("watermark");
        addView(v);
    }

    /**
     * The HTML view takes precedence; at most one child exists, because both load methods clear
     * both fields first.
     */
    public void pauseAd(Context context) {
        if (htmlBanner != null) htmlBanner.onPause();
        else if (videoBanner != null) videoBanner.pauseAd();
    }

    public void resumeAd(Context context) {
        if (htmlBanner != null) htmlBanner.onResume();
        else if (videoBanner != null) videoBanner.resumeAd();
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * If showIn has not attached the banner yet, nothing is posted and showIn later shows it
     * because it finds stage 3. The stage check inside the posted task keeps a second watermark
     * from being added once the banner is shown.
     */
    public void markLoaded() {
        stage = 3;
        SdkLog.info("BravotraSDK", "dbg: Banner stage set to LOADED ### ");
        if (parent != null) {
            final BannerView view = this;
            handler.post(new ContextRunnable(context) {

                @Override
                public void execute() {
                    JsEngine.getInstance().showBanner(context, view, extra, listener);
                    if (stage != 4) {
                        stage = 4;
                        SdkLog.info("BravotraSDK", "dbg: Banner stage set to SHOWN ### ");
                        addWatermark();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread via the handler. A "type" equal to "video" in any case selects the
     * video path. For video, any "ad" value is stringified. For HTML, "ad" must be a JSON object,
     * or getJSONObject throws and the error goes to callbackId. For example,
     * {"type":"Video","ad":"x"} loads a video banner with markup x. If adMarkup is still null, no
     * view is built and callbackId gets no reply.
     */
    public void setHtml(final String invh, final String html, final String json, final String callbackId) {

        handler.post(new ContextRunnable(context) {

            @Override
            public void execute() {
                JSONObject adJson;
                try {
                    adJson = new JSONObject(json);
                    SessionReporter.getInstance().storeResponse(json);
                    boolean isVideoAd = false;

                    if (adJson.has("type")) {
                        String adType = adJson.getString("type");
                        if (adType != null && adType.equalsIgnoreCase("video")) isVideoAd = true;
                    }

                    video = isVideoAd;
                    if (isVideoAd) {
                        if (adJson.has("ad")) {
                            Object ad = adJson.get("ad");
                            adMarkup = ad.toString();
                        }

                        if (adMarkup != null) {
                            price = JsonUtils.getPrice(adJson);
                            SessionReporter.getInstance().report("onBravoTraAdLoaded(Video)", "banner", SessionReporter.getTimestamp());
                            loadVideoBanner(invh, html, callbackId);
                        }
                    } else {
                        if (adJson.has("ad")) {
                            JSONObject ad = adJson.getJSONObject("ad");
                            adMarkup = ad.toString();
                        }

                        if (adMarkup != null) {
                            price = JsonUtils.getPrice(adJson);
                            SessionReporter.getInstance().report("onBravoTraAdLoaded", "banner", SessionReporter.getTimestamp());
                            loadHtmlBanner(invh, html, callbackId);
                        }
                    }
                } catch (JSONException e) {
                    // Parse or type errors are returned through the JS callback instead of the
                    // listener.
                    String err = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "Unknown Error";
                    SdkLog.error("BravotraSDK", "dbg: ### <== Banner calls callCallback for setHTML ###");
                    JsEngine.getInstance().callCallback(callbackId, err, null);
                }
            }
        });
    }

    /**
     * Zero disables refresh. Otherwise, for example, 30 posts a reload after 30000 ms. Each call
     * schedules its own reload, and destroy cancels any pending one. When JsEngine is already
     * ready, the reload skips the connectivity, readiness and validation steps.
     */
    public void scheduleRefresh(int seconds) {
        SdkLog.verbose("BravotraSDK", "dbg: ### trigger refresh in " + seconds);
        if (seconds == 0) return;
        handler.postDelayed(new ContextRunnable(context) {

            @Override
            public void execute() {
                // With JsEngine ready, go straight to the request; otherwise redo the full
                // readiness path.
                if (JsEngine.isReady()) loadWhenReady();
                else prepareLoad();
            }
        }, (seconds * 1000));
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAppRefreshRate() {
        return appRefreshRate;
    }

    public float getBannerFloorPrice() {
        return bannerFloorPrice;
    }

    public String getGuid() {
        return guid;
    }

    public String getInvh() {
        return invh;
    }

    public BannerListener getListener() {
        return listener;
    }

    public void setAppRefreshRate(int appRefreshRate) {
        this.appRefreshRate = appRefreshRate;
    }

    public void setBannerAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public void setBannerFloorPrice(float bannerFloorPrice) {
        this.bannerFloorPrice = bannerFloorPrice;
    }

    /**
     * Null resets to the no-op listener rather than clearing it.
     */
    public void setListener(BannerListener listener) {
        if (listener != null) this.listener = listener;
        else this.listener = defaultListener;
    }

    /**
     * Without SDK initialisation, only onAdFailed is called. Otherwise the view is detached from a
     * different previous parent and added to the new one. Calling again with a parent that already
     * contains it does nothing, so no extra watermark is added. If the ad is already loaded (stage
     * 3), it is shown right away.
     */
    public void showIn(ViewGroup parent) {
        if (!SdkManager.isInitialized()) {
            if (this.listener != null) listener.onAdFailed(null, "Bravotra SDK not initialized");
        } else {
            if (this.parent != null && this.parent != parent) {
                int idx = this.parent.indexOfChild(this);
                if (idx != -1) this.parent.removeViewAt(idx);
            }
            this.parent = parent;
            if (parent.indexOfChild(this) == -1) {
                parent.addView(this);
                addWatermark();
                if (stage == 3) {
                    JsEngine.getInstance().showBanner(context, this, extra, listener);
                    stage = 4;
                    SdkLog.info("BravotraSDK", "dbg: Banner stage set to SHOWN ### ");
                }
            }
        }
    }

    /**
     * The call goes to whichever child exists, HTML first. With no child the script is dropped.
     */
    public void evaluateScript(String functionName, String args, String callbackId) {
        if (htmlBanner != null) htmlBanner.invokeJs(functionName, args, callbackId);
        else if (videoBanner != null) videoBanner.invokeJs(functionName, args, callbackId);
    }

    /**
     * removeCallbacksAndMessages cancels pending refreshes, shows and setHtml tasks. The release
     * posted afterwards is not affected, because it is queued after that call.
     */
    public void destroy() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (htmlBanner != null) {
            // Release happens inline on the main thread, and is otherwise posted there, since the
            // child views are UI objects.
            if (Thread.currentThread() == handler.getLooper().getThread()) {
                htmlBanner.release();
                htmlBanner = null;
            } else handler.post(new Runnable() {

                @Override
                public void run() {
                    htmlBanner.release();
                    htmlBanner = null;
                }
            });
        } else if (videoBanner != null) {
            if (Thread.currentThread() == handler.getLooper().getThread()) {
                videoBanner.release();
                videoBanner = null;
            } else handler.post(new Runnable() {

                @Override
                public void run() {
                    videoBanner.release();
                    videoBanner = null;
                }
            });
        }
    }

    /**
     * Connectivity is checked before initialisation, so an offline device reports "No internet
     * connection" even when the SDK is not initialised.
     */
    public void load() {
        if (!JsonUtils.isOnline(context)) {
            if (listener != null) listener.onAdFailed(null, "No internet connection");
            return;
        }

        if (!SdkManager.isInitialized()) {
            if (listener != null) listener.onAdFailed(null, "Bravotra SDK not initialized");
        } else prepareLoad();
    }

    /**
     * Callbacks raised from this class for failures pass null as the ad.
     */
    public interface BannerListener
    {

        void onAdLoaded(BannerView ad);

        void onAdFailed(BannerView ad, String error);

        void onAdMessage(BannerView ad, String msg);

        void onAdClicked(BannerView ad);

        void onAdExpanded(BannerView ad);

        void onAdClosed(BannerView ad);
    }

}
