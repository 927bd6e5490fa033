/*
 * Robolectric tests of the Me tab: the main activity is opened, the bottom navigation is switched
 * to the tab, and rows are tapped by id name while the next started activity is read. Each test
 * gets a fresh local server. The logged-in test saves a login from the server's stored user 2 and
 * copies the share strings from the server config into preferences, as the launcher would. The
 * night-mode test changes the process-wide default night mode, which dayMode() puts back to
 * follow-system after every test so later tests start in day mode.
 */
package app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.beltebex.nine.entity.common.LoginResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.gold_vip.GoldVipTest;
import com.beltebex.nine.view.launcher.ActivityLauncher;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.main.ActivityMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.ApiServer;
import testing.App;

/** The Me tab as the main screen shows it: logged out, logged in, and its night-mode switch. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Package prefix for screen class names, compared as strings.
     */
    private static final String VIEW = "com.beltebex.nine.view.";
    private ApiServer server;
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void serve() {
        server = App.serve();
    }

    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private ActivityMain meTab() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_me);
        // Selecting the tab swaps fragments; App.pass(10) runs the looper so the Me tab's views
        // exist before they are looked up.
        App.pass(10);
        return main;
    }

    /**
     * Taps a row and returns the class name of the activity it started; if the tap starts nothing,
     * getNextStartedActivity() returns null and this throws.
     */
    private String opened(ActivityMain main, String row) {
        App.tap(main, row);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutEveryRowOpensLogin() {
        ActivityMain main = meTab();
        assertEquals("Not logged in", ((TextView) App.view(main, "user_name")).getText().toString());
        assertTrue(App.view(main, "login_prompt").isShown());
        assertNull(App.find(main, "vip_badge"));
        // All eleven rows must open login while logged out; the row name is the assertion message,
        // so a failure names the row.
        for (String row : new String[]{"root_about", "root_feedback", "root_header", "root_help", "root_home_page",
                "root_language", "root_message", "root_privacy", "root_remove_ads", "root_set", "root_share"}) {
            assertEquals(row, ActivityLogin.class.getName(), opened(main, row));
        }
        // The help red dot shows while logged out; the logged-in test checks that opening help
        // removes it.
        assertTrue(App.view(main, "help_red_dot").isShown());
    }

    @Test
    public void loggedInShowsTheUserAndRowsOpenTheirScreens() {
        // The stored user 2, named artist and not VIP, is saved as the login through the app's own
        // saveLogin.
        JsonObject artist = server.store.find("users", "user_id", "2");
        ActivityLogin.saveLogin(new Gson().fromJson(artist, LoginResponseEntity.class));
        // as the launcher stores the config
        JsonObject config = server.store.config();
        for (String key : new String[]{"app_share_title", "app_share_intro", "app_share_url"}) {
            prefs.putString2(key, config.get(key).getAsString());
        }
        ActivityMain main = meTab();
        assertEquals("artist", ((TextView) App.view(main, "user_name")).getText().toString());
        assertNull(App.find(main, "vip_badge"));
        assertNull(App.find(main, "login_prompt"));

        Map<String, String> rows = new LinkedHashMap<>();
        rows.put("root_about", VIEW + "about.ActivityAbout");
        rows.put("root_feedback", VIEW + "feedback.FeedbackActivity");
        rows.put("root_header", VIEW + "user.ActivityUserInfo");
        rows.put("root_message", VIEW + "message.MessageActivity");
        rows.put("root_privacy", VIEW + "policy.PrivacyPolicyActivity");
        rows.put("root_remove_ads", VIEW + "gold_vip.ActivityGoldVip");
        rows.put("root_set", VIEW + "setting.SettingActivity");
        rows.put("root_help", VIEW + "help.HelpActivity");
        // LinkedHashMap taps the rows in the order they were put in, with help last, so the
        // red-dot check below follows opening help.
        rows.forEach((row, screen) -> assertEquals(row, screen, opened(main, row)));
        assertNull("help seen", App.find(main, "help_red_dot"));
        // Opening help leaves the dot gone and key_new_help true.
        assertTrue(prefs.getBoolean2("key_new_help"));

        App.tap(main, "root_language");
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("showMenu", false));
        App.tap(main, "root_home_page");
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(VIEW + "person_page.PersonPageActivity", home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("user_id"));
        assertEquals("artist", home.getStringExtra("user_name"));
        assertEquals(0, home.getIntExtra("is_vip", -1));
        // The head image extra is the user's head_pic with "?t=0" appended.
        assertEquals(artist.get("head_pic").getAsString() + "?t=0", home.getStringExtra("head_image"));

        App.tap(main, "root_share");
        // The share row starts a chooser; the send intent is inside it under EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Nine", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Read manga on Nine\nhttps://nine.example/app", share.getStringExtra(Intent.EXTRA_TEXT));

        // VIP bought on the VIP page (PayPal, paid by this test) brings the badge
        App.tap(main, "root_remove_ads");
        // Buys VIP on the started VIP screen through GoldVipTest; the newly opened Me tab must
        // then show the VIP badge.
        GoldVipTest.buyVip(shadowOf(main).getNextStartedActivity(), "PAY-2");
        assertTrue(App.view(meTab(), "vip_badge").isShown());
    }

    @Test
    public void nightModeSwitchSavesTheChoiceAndRestartsThroughTheLauncherInThatMode() {
        ActivityMain main = meTab();
        App.tap(main, "night_mode_switch");
        // (AppCompat also queues a recreation of the open screens; it is not run here, as Robolectric's
        // recreation does not carry the night configuration over)
        assertTrue(prefs.getBoolean2("key_night_mode"));
        // The switch saves the choice in preferences and also sets AppCompat's default night mode,
        // which dayMode() resets afterwards.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLauncher.class.getName(), restart.getComponent().getClassName());
        // The launcher is started with exactly these two flags and no others, so the old task is
        // cleared and the app starts again in the new mode.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
