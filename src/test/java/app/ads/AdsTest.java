/*
 * Robolectric tests of the app's ads through the SDK. Each test starts the SDK, then plays the
 * controller script by calling the ControllerBridge and EventBridge objects registered on the
 * controller WebView, and checks the scripts the SDK evaluates into it. The tests cover a
 * bookshelf banner that counts clicks, swaps its creative and stops at a cap of two clicks; an
 * interstitial behind the book page's Read button, followed by a rewarded ad; native ads, with
 * their asset parsing and their impression and click trackers; and the absence of native ads for a
 * VIP reader.
 */
package app.ads;

import static app.ads.AdSdkTest.lastCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.book.BookInfoActivityTest;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.beltebex.nine.view.gold_vip.ActivityGoldVip;
import com.beltebex.nine.view.gold_vip.GoldVipTest;
import com.beltebex.nine.view.search.ActivitySearch;
import com.bravotra.android.core.adview.BannerHtmlView;
import com.bravotra.android.core.adview.BannerVideoView;
import com.bravotra.android.core.adview.InterstitialHtmlView;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ads.display.BannerView;
import ads.display.NativeAd;
import adsdk.SdkManager;
import apiserver.ApiServer;
import app.config.ConfigKeys;
import testing.App;
import web.bridge.AdBridge;
import web.bridge.ControllerBridge;
import web.bridge.EventBridge;

/** The app's ads through the SDK (the tests play its controller through its bridges) and the ironSource stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ApiServer server;
    private JsEngine controller;
    private ControllerBridge controllerBridge;
    private EventBridge events;

    @Before
    public void start() {
        server = App.serve();
        // The limit must be stored before the SDK starts. With a limit of 2, the banner test's
        // last two loads, made after two counted clicks, deliver no ad.
        prefs.putInt2("ad_click_limit", 2);
        controller = AdSdkTest.startSdk(activity);
        // The bridges are taken from the shadow WebView so the tests can call them exactly as the
        // controller script would.
        controllerBridge = (ControllerBridge) shadowOf(controller).getJavascriptInterface("MFXController");
        events = (EventBridge) shadowOf(controller).getJavascriptInterface("MFXEvents");
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as work posted through the controller's
        // main-thread handler from bridge calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookshelfBannerShowsCountsClicksAndStopsAtTheCap() {
        FrameLayout container = new FrameLayout(activity);
        List<Object> loaded = new ArrayList<>();
        AdController.AdListener bookshelf = new AdController.AdListener() {
            @Override
            public void onAdLoaded(Object ad, int position) { // as BookshelfFragment shows it
                loaded.add(ad);
                container.removeAllViews();
                // A View, such as the IronSourceBannerLayout given for 7, is added as it is; an
                // SDK BannerAd needs SdkManager.renderAd to build its view into the container.
                if (ad instanceof View) {
                    container.addView((View) ad);
                } else {
                    SdkManager.renderAd((SdkManager.BannerAd) ad, container);
                }
            }

            @Override
            public void onAdLoadFailed() {
            }
        };

        // Load 5 goes through the SDK. The wait ends when the SDK has asked the controller for a
        // banner, and that call's guid is the hash for every later bridge call.
        new AdController(5, bookshelf, 1).loadAd();
        App.idleUntil(() -> String.valueOf(shadowOf(controller).getLastEvaluatedJavascript()).startsWith("loadBanner("));
        String guid = lastCall(controller, "loadBanner");
        // setHTML hands over the creative and its ad JSON, and bannerLoaded then lets the SDK
        // render. idle runs the posted work so that the BannerView lands in the container.
        controllerBridge.setHTML(guid, "<html><body>banner</body></html>", "{\"type\":\"html\",\"ad\":{\"id\":\"7\"}}", "cb1");
        events.bannerLoaded(guid);
        idle();
        BannerView banner = (BannerView) container.getChildAt(0);
        BannerHtmlView creative = (BannerHtmlView) banner.getChildAt(0);
        // The creative's "Android" interface must expose the ad JSON from setHTML, id 7 included,
        // and the last controller call must be showBanner for the same guid.
        AdBridge page = (AdBridge) shadowOf(creative).getJavascriptInterface("Android");
        assertTrue(page.adJSONString().contains("{\"id\":\"7\"}"));
        assertEquals(guid, lastCall(controller, "showBanner"));
        // the reader's tap on the page's link is told to the controller as a click; a later
        // navigation of the page on its own is not
        creative.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // shouldOverrideUrlLoading is called directly because nothing navigates in the test. The
        // click is tied to the ACTION_DOWN dispatched just before it.
        WebViewClient client = shadowOf(creative).getWebViewClient();
        client.shouldOverrideUrlLoading(creative, "https://shop.example/");
        String clicked = shadowOf(controller).getLastEvaluatedJavascript();
        assertTrue(clicked.startsWith("fireEvent(") && clicked.contains("BannerListener.Clicked"));
        client.shouldOverrideUrlLoading(creative, "https://shop.example/next");
        assertEquals(clicked, shadowOf(controller).getLastEvaluatedJavascript());
        // The wait follows the controller's bannerClicked. The server's first ad_count/click
        // report must carry type 1 for this SDK banner.
        events.bannerClicked(guid, "https://shop.example/");
        App.idleUntil(() -> server.calls("ad_count/click").size() == 1);
        assertEquals("1", server.calls("ad_count/click").get(0).get("type"));
        // a refresh that brings a video ad takes the HTML creative's place
        controllerBridge.setHTML(guid, "<html><body>video</body></html>", "{\"type\":\"video\",\"ad\":[]}", "cb3");
        // The new ad JSON has type video, so the same BannerView keeps a single child, now a
        // BannerVideoView, and the old HTML WebView is destroyed.
        idle();
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof BannerVideoView);
        assertTrue(shadowOf(creative).wasDestroyCalled());

        // loadBanner prepares the banner that AdController 7 then shows. After idle, the container
        // holds an IronSourceBannerLayout.
        BannerManager.INSTANCE.loadBanner(activity);
        idle();
        new AdController(7, bookshelf, 1).loadAd();
        View plain = container.getChildAt(0);
        assertTrue(plain instanceof IronSourceBannerLayout);
        BannerManager.INSTANCE.loadBanner(activity); // the main screen made again: its new banner waits for its load
        new AdController(7, bookshelf, 1).loadAd();
        // The second load of 7 must leave the layout already shown in place, since the new banner
        // has not loaded yet.
        assertSame(plain, container.getChildAt(0));
        idle();
        // This second counted click brings the prefs count to 2, the limit set in start, and is
        // reported with type 7.
        plain.performClick();
        App.idleUntil(() -> server.calls("ad_count/click").size() == 2);
        assertEquals("7", server.calls("ad_count/click").get(1).get("type"));
        assertEquals(2, prefs.getInt2("ad_click_count"));

        // With the cap reached, neither load calls onAdLoaded within 400, and the SDK makes no
        // controller call after the click's fireEvent.
        new AdController(5, bookshelf, 1).loadAd();
        new AdController(7, bookshelf, 1).loadAd();
        App.pass(400);
        assertEquals(2, loaded.size());
        assertEquals(clicked, shadowOf(controller).getLastEvaluatedJavascript()); // no call since the click
    }

    @Test
    public void interstitialLoadsShowsClosesAndRewardedVideoPays() {
        InterstitialManager.Companion.init(activity); // as the main screen does
        server.store.config().addProperty("show_ads", 5); // the SDK's format, as the launcher keeps it:
        // The value 5 goes both into the served config and into prefs, so both places that read it
        // agree; it is the same value that sent the banner test's first load to the SDK.
        prefs.putInt2(ConfigKeys.BOOKSHELF_AD_KEY, 5);
        // the book page's Read (the book shows ads, the reader is no VIP) opens the chapter behind the interstitial:
        // the first Read loads it, the next one shows it
        BookInfoActivity page = BookInfoActivityTest.open("101");
        App.tap(page, "book_read");
        // The first Read opens the chapter at once, while the SDK asks the controller for an
        // interstitial in the background.
        assertEquals(ActivityRead.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        App.idleUntil(() -> String.valueOf(shadowOf(controller).getLastEvaluatedJavascript()).startsWith("loadInterstitial("));
        String uuid = lastCall(controller, "loadInterstitial");
        // interstitialLoaded plays the controller's answer. After it, the second Read must ask the
        // controller to show the same uuid.
        events.interstitialLoaded(uuid, "{\"ad\":\"ready\"}");
        idle();
        // The orientation is saved before the ad shows, because closing the ad must restore
        // exactly this value.
        int orientation = page.getRequestedOrientation();
        App.tap(page, "book_read");
        assertEquals(uuid, lastCall(controller, "showInterstitial"));

        // The HTML is set before interstitialShown, so the overlay holds an InterstitialHtmlView
        // at index 0 and the close button at index 1.
        controllerBridge.setHTML(uuid, "<html><body>full screen</body></html>", "{\"type\":\"html\",\"ad\":{}}", "cb2");
        events.interstitialShown(uuid);
        idle();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The ad's overlay is taken as the last child added to android.R.id.content.
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(root.getChildAt(0) instanceof InterstitialHtmlView);
        root.getChildAt(1).performClick(); // the close button
        idle();
        // Closing removes the overlay, restores the page's orientation and reports the close to
        // the controller through fireEvent for the same uuid.
        assertEquals(-1, content.indexOfChild(root));
        assertEquals(orientation, page.getRequestedOrientation()); // the page's own orientation again
        assertEquals(uuid, lastCall(controller, "fireEvent"));
        events.interstitialClosed(uuid); // closed: the manager loads the next one
        // Once the controller reports the close, the wait expects a new loadInterstitial call.
        App.idleUntil(() -> String.valueOf(shadowOf(controller).getLastEvaluatedJavascript()).startsWith("loadInterstitial("));

        List<String> heard = new ArrayList<>();
        RewardedAdManager.Companion.getInstance().showAd(new RewardedAdManager.AdListener() {
            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }

            @Override
            public void onAdUnavailable() {
                heard.add("unavailable");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }
        }, 7);
        idle();
        // After one idle, the rewarded ad asked for with 7 must have reported the reward and then
        // the close, in that order, and must not have reported that it was unavailable.
        assertEquals(Arrays.asList("rewarded", "closed"), heard);
    }

    @Test
    public void nativeAdGivesItsAssetsAndFiresItsImpressionTrackers() {
        List<Map<String, String>> assets = new ArrayList<>();
        // Only onLoaded records anything; the other callbacks are left empty.
        NativeAd ad = new NativeAd(activity, new NativeAd.NativeListener() {
            @Override
            public void onReady(NativeAd sender) {
            }

            @Override
            public void onLoaded(NativeAd sender, Map<String, String> loaded) {
                assets.add(loaded);
            }

            @Override
            public void onLoadFailed(NativeAd sender, String error) {
            }
        });
        // nativeReady plays the controller's answer: an empty error, a link, one impression
        // tracker on the local server and three assets. Each asset is keyed by its type, so title
        // maps to Sale and desc maps to All books.
        events.nativeReady(ad.getUuid(), "{\"error\":\"\",\"native\":{\"link\":{\"url\":\"https://shop.example/\"},"
                + "\"imptrackers\":[\"" + server.url() + "imp/1\"],\"assets\":[{\"type\":\"title\",\"title\":{\"text\":\"Sale\"}},"
                + "{\"type\":\"desc\",\"data\":{\"value\":\"All books\"}},{\"type\":\"icon\",\"img\":{\"url\":\"" + server.url() + "images/i.png\"}}]}}");
        idle();
        assertEquals("Sale", assets.get(0).get("title"));
        assertEquals("All books", assets.get(0).get("desc"));
        // The test passes once the imp/1 tracker has been requested once.
        App.idleUntil(() -> server.calls("imp/1").size() == 1);
    }

    /**
     * Opens the search screen, types the name and taps search, then waits until a result's
     * book_name view exists.
     */
    private static ActivitySearch search(String name) {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        App.type(search, "search_edit", name);
        App.tap(search, "search_button");
        App.idleUntil(() -> App.find(search, "book_name") != null);
        return search;
    }

    @Test
    public void nativeAdShowsInTheSearchResultsAndNotForAVipReader() {
        prefs.putInt2(ConfigKeys.BOOKSHELF_AD_KEY, 7); // as the launcher stores the config's show_ads
        ActivitySearch search = search("DRAGON");
        // The controller answers the manager's current NativeAd. The ad's title and the search
        // result appear on the same screen.
        NativeAd ad = NativeAdManager.INSTANCE.getNativeAd();
        events.nativeReady(ad.getUuid(), "{\"error\":\"\",\"native\":{\"link\":{\"url\":\"https://shop.example/\",\"clicktrackers\":[\""
                + server.url() + "click/1\"]},\"assets\":[{\"type\":\"title\",\"title\":{\"text\":\"Sale\"}},"
                + "{\"type\":\"main\",\"img\":{\"url\":\"" + server.url() + "images/m.png\"}}]}}");
        App.idleUntil(() -> App.find(search, "native_ad_title") != null);
        assertEquals("Sale", ((TextView) App.view(search, "native_ad_title")).getText().toString());
        assertEquals("Dragon Garden", ((TextView) App.view(search, "book_name")).getText().toString());

        ((ViewGroup) App.view(search, "ad_container")).getChildAt(0).performClick();
        // Tapping the ad's view must request the click tracker, count the click in prefs and on
        // the server, and start a view intent for the link.
        App.idleUntil(() -> server.calls("click/1").size() == 1 && server.calls("ad_count/click").size() == 1);
        assertEquals(1, prefs.getInt2("ad_click_count"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://shop.example/", link.getDataString());

        // a reader who became VIP on the VIP page (PayPal) gets no ad
        prefs.putString2("key_user_id", "1");
        // Logging in and buying VIP through GoldVipTest makes the reader VIP. A new search then
        // keeps the same NativeAd but shows no ad_container.
        prefs.putString2("key_token", "token-reader");
        GoldVipTest.buyVip(new Intent(RuntimeEnvironment.getApplication(), ActivityGoldVip.class), "PAY-1");
        ActivitySearch vip = search("DRAGON");
        assertSame(ad, NativeAdManager.INSTANCE.getNativeAd());
        assertNull(App.find(vip, "ad_container"));
    }
}
