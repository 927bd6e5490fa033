/*
 * Covers app start and the main screen against the API server. The launcher fetches
 * public/config/, copies its values into prefs and opens main with four tabs; with the server
 * unreachable it shows an error, stays open and switches to fallback hosts. Main offers the store
 * when prefs hold another version, uploads a push token whose status is 2, and sends nothing at
 * status 0.
 */
package com.beltebex.nine.view.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.TextView;

import com.beltebex.nine.utils.FirstLaunchUtils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.main.ActivityMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** The start: launcher → public/config/ → main screen, and the push token upload from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void serve() {
        server = App.serve();
    }

    @Test
    public void startStoresTheConfigAndOpensMainWithFourTabs() {
        // The store's config object is what public/config/ answers, so setting check_result here
        // changes the answer.
        JsonObject config = server.store.config();
        config.addProperty("check_result", true);
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        App.idleUntil(launcher::isFinishing);

        // Each checked value is copied into prefs under its own name, except check_result, which
        // is stored under key_of_check_result.
        assertEquals(config.get("sign_code").getAsString(), prefs.getString2("sign_code"));
        assertEquals(config.get("ad_click_limit").getAsInt(), prefs.getInt2("ad_click_limit"));
        assertEquals(config.get("app_share_url").getAsString(), prefs.getString2("app_share_url"));
        assertEquals(config.get("user_name_length_max").getAsInt(), prefs.getInt2("user_name_length_max"));
        assertTrue(prefs.getBoolean2("key_of_check_result"));
        // Running the launcher leaves the first-launch flag set.
        assertTrue(FirstLaunchUtils.isFirstLaunch());

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // Built from the launcher's own intent, as the app would start it.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(4, tabs.size());
        String[] titles = {"Home", "Bookshelf", "Discover", "Me"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getItem(i).getTitle().toString());
        }
    }

    @Test
    public void startWithTheServerDownShowsTheErrorAndStays() throws Exception {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        TextView error = launcher.findViewById(R.id.error_message);
        // The error text is set only after the request fails, so waiting on its length waits for
        // the failure.
        App.idleUntil(() -> error.length() > 0);

        assertFalse(launcher.isFinishing());
        // No other screen was started.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // a failed request moves both hosts to the fallback domains
        assertEquals("https://api.reader-two.example/", prefs.getString2("key_url"));
        assertEquals("https://api2.reader-two.example/", prefs.getString2("key_url_2"));
    }

    @Test
    public void mainOffersAnotherVersionFromTheConfigAndOpensTheStore() {
        // A version in prefs that differs from the running one makes main show the update dialog
        // at setup; its confirm button opens the stored store url.
        prefs.putString2("android_version", "10.3.0");
        prefs.putString2("google_play_url", "https://store.example/nine");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://store.example/nine"), store.getData());
    }

    @Test
    public void mainUploadsANewPushTokenWithTheOldOne() {
        // as MyFirebaseMessagingService.onNewToken stores a token that replaced another
        prefs.putString2("key_of_firebase_old_token", "token-old");
        prefs.putString2("key_of_firebase_token", "token-new");
        // Status 2 marks the token as waiting to be sent; main sets it to 0 once the upload is
        // done, which is what the wait watches.
        prefs.putInt2("key_of_firebase_token_status", 2);
        Robolectric.buildActivity(ActivityMain.class).setup();
        App.idleUntil(() -> prefs.getInt2("key_of_firebase_token_status") == 0);

        Request upload = server.calls("fcm_token/refresh/").get(0);
        // The upload carries the new token and the one it replaced.
        assertEquals("token-new", upload.get("fcm_token"));
        assertEquals("token-old", upload.get("old_token"));
    }

    @Test
    public void mainSendsNothingWithoutANewPushToken() {
        prefs.putString2("key_of_firebase_token", "token-sent");
        prefs.putInt2("key_of_firebase_token_status", 0);
        Robolectric.buildActivity(ActivityMain.class).setup();
        // With no request to wait for, this gives main's start-up work time to run before checking
        // that no call was made.
        App.pass(500);
        assertTrue(server.calls("fcm_token/refresh/").isEmpty());
    }
}
