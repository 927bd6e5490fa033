/*
 * Robolectric tests of the ad SDK's startup against a local API server. The first launch fetches
 * the config, loads the controller page it carries and stores its settings. A second launch within
 * the config's lifetime fetches nothing again, and a config without TTL is not refetched at once.
 * An unreachable server makes whenReady answer "no config". The static helpers start the SDK,
 * finish the controller page's load by hand, and read the hash from the last script the SDK
 * evaluated.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.beltebex.nine.view.launcher.ActivityLauncher;
import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.javascriptengine.JsEngine;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import adsdk.SdkManager;
import apiserver.ApiServer;
import testing.App;

/** The ad SDK's start: its config from the config server stand-in, kept for its TTL; and its failure. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    /** Starts the SDK as the launcher does and plays the controller page's load; returns the controller. */
    static JsEngine startSdk(Activity activity) {
        // The previous instance is kept so the wait ends only when start has built a new
        // controller, not on one left over from an earlier test.
        JsEngine before = JsEngine.getInstance();
        AdSdkInitializer.INSTANCE.initialize(activity);
        App.idleUntil(() -> JsEngine.getInstance() != before);
        // Nothing finishes the page load in the test, so onPageFinished is called directly. Only
        // then does JsEngine set ready and run its onReady callback.
        pageLoaded(JsEngine.getInstance());
        return JsEngine.getInstance();
    }

    /** What the controller's WebView does once its page has loaded. */
    static void pageLoaded(JsEngine controller) {
        shadowOf(controller).getWebViewClient().onPageFinished(controller, null);
    }

    /** The hash (first argument) of the last call the SDK made into the controller, which must be function. */
    static String lastCall(JsEngine controller, String function) {
        String js = shadowOf(controller).getLastEvaluatedJavascript();
        assertEquals(function, js.substring(0, js.indexOf('(')));
        // The first argument must be a JSON-quoted string. For loadBanner("ab12",...), the hash
        // starts at the function length plus 2, past the parenthesis and the opening quote, and
        // runs to the next quote, which gives ab12.
        return js.substring(function.length() + 2, js.indexOf('"', function.length() + 2));
    }

    @Test
    public void startLoadsTheSdkConfigOnceWithinItsTtl() {
        JsEngine before = JsEngine.getInstance();
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        App.idleUntil(() -> JsEngine.getInstance() != before);

        JsonObject scripts = server.store.object("ad_sdk").getAsJsonObject("scripts");
        // start hands the page to loadData as base64, so it is decoded before it is compared with
        // controller.html from the served config.
        String controllerPage = new String(Base64.decode(shadowOf(JsEngine.getInstance()).getLastLoadData().data, 0));
        assertEquals(scripts.get("controller.html").getAsString(), controllerPage);
        AdManager settings = AdManager.getInstance(app);
        assertEquals(server.url() + "ssp/", settings.getString("ssp_url", ""));
        assertEquals(scripts.get("tag.html").getAsString(), settings.getString("tag.html", ""));
        // Only the callback can replace this sentinel. null afterwards means whenReady reported
        // success once the page had loaded.
        String[] ready = {"waiting"};
        SdkManager.getInstance(app).whenReady(app, "test", error -> ready[0] = error);
        pageLoaded(JsEngine.getInstance());
        assertEquals(null, ready[0]);

        JsEngine first = JsEngine.getInstance();
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        App.idleUntil(() -> JsEngine.getInstance() != first);
        // The second launch builds a new controller, yet each config endpoint must still have been
        // requested exactly once, because the stored config is reused.
        App.pass(300);
        for (String path : new String[] {"api/init", "api/scripts", "api/publications"}) {
            assertEquals(path, 1, server.calls(path).size());
        }
    }

    @Test
    public void aConfigWithoutTtlIsKeptAnHourNotFetchedAgainAtOnce() {
        // With TTL removed, five idle passes of 100 must still leave a single api/init request.
        server.store.object("ad_sdk").getAsJsonObject("init").remove("TTL");
        JsEngine before = JsEngine.getInstance();
        SdkManager.initialize(app);
        App.idleUntil(() -> JsEngine.getInstance() != before);
        for (int i = 0; i < 5; i++) {
            App.pass(100);
        }
        assertEquals(1, server.calls("api/init").size());
    }

    @Test
    public void anUnreachableConfigServerIsReported() throws Exception {
        // Port 0 makes the system pick a free loopback port. Closing the socket before initialize
        // leaves nothing listening there, so the config fetch fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        SdkManager.initialize(app);
        String[] answer = {null};
        SdkManager.getInstance(app).whenReady(app, "test", error -> answer[0] = error);
        App.idleUntil(() -> answer[0] != null);
        assertEquals("no config", answer[0]);
    }
}
