/*
 * Drives the login screen and the screens it starts against the API server, checking what each
 * leaves in prefs and in the server store. next() takes the intent an activity started, asserts
 * its target class and builds that screen, so each flow moves screen to screen as the app does.
 * waitForToast() waits for any toast and then checks its text. Password checks compare with
 * Md5Utils.md5 of the typed password, the form that is sent and stored.
 */
package com.beltebex.nine.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.config.ConfigKeys;
import com.beltebex.nine.utils.Md5Utils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.bind.email.ActivityBindEmail;
import com.beltebex.nine.view.find.password.ForgetPasswordActivity;
import com.beltebex.nine.view.register.ActivityRegister;
import com.beltebex.nine.view.user.ActivityUserInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import apiserver.ApiServer;
import testing.App;

/** The login screen as the tabs open it (no extras), and the register, reset-password and bind-e-mail screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void serve() {
        server = App.serve();
    }

    private ActivityLogin login() {
        // No extras, as the tabs start it.
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    /** The screen the activity started, as the app starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A null intent here means the activity started nothing, and the next line then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitForToast(String text) {
        // Any earlier toast satisfies this wait, so a test must reset ShadowToast before waiting
        // for a second toast.
        App.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithEmailStoresTheSessionTheAccountScreenShows() {
        ActivityLogin login = login();
        App.type(login, "email", "artist@example.com");
        App.type(login, "password", "secret2");
        App.tap(login, "login");
        App.idleUntil(login::isFinishing);

        // The password goes out as its MD5 hash, not as typed.
        assertEquals(Md5Utils.md5("secret2"), server.calls("login/").get(0).get("password"));
        assertEquals("token-artist", prefs.getString2("key_token"));
        assertEquals("2", prefs.getString2("key_user_id"));
        // The account is not VIP, so the stored flag from the login answer is 0.
        assertEquals(0, prefs.getInt2(ConfigKeys.KEY_USER_IS_VIP));
        // A freshly built account screen reads only what prefs hold, so its fields show the stored
        // session.
        ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        assertEquals("artist", ((TextView) App.view(info, "user_name")).getText().toString());
        assertEquals("artist@example.com", ((TextView) App.view(info, "email")).getText().toString());
    }

    @Test
    public void aRefusedOrFailedLoginShowsWhyAndStoresNothing() throws Exception {
        ActivityLogin login = login();
        App.type(login, "email", "artist@example.com");
        App.type(login, "password", "secret1");
        App.tap(login, "login");
        // A wrong password gets this toast, and the progress dialog is dismissed afterwards.
        waitForToast("The e-mail or the password is wrong");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Reset so that the next wait sees only the new toast.
        ShadowToast.reset();
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        App.tap(login, "login");
        waitForToast("Login failed. Please try again.");
        assertFalse(login.isFinishing());
        // Neither the refused nor the failed attempt stored a session.
        assertEquals("", prefs.getString2("key_token"));
    }

    @Test
    public void googleLogInOfALinkedAccountStoresItsSession() {
        ActivityLogin login = login();
        App.tap(login, "google_login");
        // The Google sign-in resolves to the reader's account, which is already linked, so login
        // finishes with its session.
        App.idleUntil(login::isFinishing);
        assertEquals("token-reader", prefs.getString2("key_token"));
        assertEquals("reader", prefs.getString2("key_user_name"));
    }

    @Test
    public void facebookLogInOfANewAccountOpensBindEmailWhichBindsIt() {
        ActivityLogin login = login();
        App.tap(login, "facebook_login");
        App.idleUntil(login::isFinishing);
        // The social login created this user, and its token became the session. The bind screen
        // later changes this same stored object, so the checks at the end see its new e-mail and
        // password.
        JsonObject user = server.store.find("users", "facebook_id", "facebook-guest");
        assertEquals(user.get("token").getAsString(), prefs.getString2("key_token"));

        ActivityBindEmail bind = next(login, ActivityBindEmail.class);
        App.type(bind, "email", "guest@example.com");
        App.type(bind, "password", "secret9");
        App.tap(bind, "bind");
        App.idleUntil(bind::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("guest@example.com", prefs.getString2("email"));
        assertEquals("guest@example.com", user.get("email").getAsString());
        assertEquals(Md5Utils.md5("secret9"), user.get("password").getAsString());
    }

    @Test
    public void registerLogsTheNewAccountIn() {
        // The controller is kept so that login can be paused and resumed after registering.
        ActivityController<ActivityLogin> controller = Robolectric.buildActivity(ActivityLogin.class).setup();
        App.tap(controller.get(), "register");
        ActivityRegister register = next(controller.get(), ActivityRegister.class);
        App.type(register, "email", "new@example.com");
        App.type(register, "user_name", "newcomer");
        App.type(register, "password", "secret4");
        App.type(register, "retry_password", "secret4");
        App.tap(register, "register");
        App.idleUntil(register::isFinishing);

        JsonObject user = server.store.find("users", "email", "new@example.com");
        assertEquals(Md5Utils.md5("secret4"), user.get("password").getAsString());
        assertEquals(user.get("token").getAsString(), prefs.getString2("key_token"));
        assertEquals("newcomer", prefs.getString2("key_user_name"));
        controller.pause().resume();
        // On resume with a session present, login finishes itself.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void registerRefusesATakenEmailOrUserNameWithTheServersMessage() {
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        App.type(register, "email", "reader@example.com");
        App.type(register, "user_name", "newcomer");
        App.type(register, "password", "secret4");
        App.type(register, "retry_password", "secret4");
        App.tap(register, "register");
        // Both refusals arrive with no register/ call made, so the e-mail and name checks run
        // before registering.
        waitForToast("This e-mail is already used");

        // Reset so that the second wait does not match the first toast.
        ShadowToast.reset();
        App.type(register, "email", "new@example.com");
        App.type(register, "user_name", "reader");
        App.tap(register, "register");
        waitForToast("This user name is already used");
        assertTrue(server.calls("register/").isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetPasswordSendsALinkForAKnownEmailOnly() {
        ActivityLogin login = login();
        App.tap(login, "forget_password");
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        App.type(forget, "email", "nobody@example.com");
        App.tap(forget, "submit");
        waitForToast("No account uses this e-mail");
        assertFalse(forget.isFinishing());

        App.type(forget, "email", "reader@example.com");
        App.tap(forget, "submit");
        App.idleUntil(forget::isFinishing);
        assertEquals("A link to reset your password was sent to reader@example.com", ShadowToast.getTextOfLatestToast());
        // Only the known address produced a reset record.
        assertEquals(1, server.store.list("password_resets").size());
    }
}
