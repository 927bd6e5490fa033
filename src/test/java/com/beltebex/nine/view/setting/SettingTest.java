/*
 * logIn saves a login made from store user 1, sets the language, registers the test for
 * EventBusClearBookshelf events, and opens SettingActivity. open taps a settings row, checks which
 * activity the intent targets, and builds it. Tests check the privacy switch, clearing the
 * bookshelf, logging out, changing the password, and notify settings saved to and read back from
 * the server.
 */
package com.beltebex.nine.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.common.LoginResponseEntity;
import com.beltebex.nine.entity.setting.EventBusClearBookshelf;
import com.beltebex.nine.utils.Md5Utils;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.setting.notify.NotifyActivity;
import com.beltebex.nine.view.setting.password.ModifyPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import apiserver.ApiServer;
import testing.App;

/** The settings of a logged-in reader as the Me tab opens them, and the notify and password screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private ApiServer server;
    /**
     * The store's own object, so writes the server makes show up here directly.
     */
    private JsonObject reader;
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    /**
     * Stays null until the app posts the clear event.
     */
    private EventBusClearBookshelf cleared;
    private SettingActivity settings;

    @Before
    public void logIn() {
        server = App.serve();
        reader = server.store.find("users", "user_id", "1");
        ActivityLogin.saveLogin(new Gson().fromJson(reader, LoginResponseEntity.class));
        prefs.putString2("language", "en");
        // Registering before any tap catches the event; unregistering in @After keeps this
        // instance from receiving events after its test.
        EventBus.getDefault().register(this);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onClear(EventBusClearBookshelf event) {
        cleared = event;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private <T extends Activity> T open(String row, Class<T> type) {
        App.tap(settings, row);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theSwitchShowsTheLoadedSettingAndSavesItsChange() {
        reader.addProperty("following_privacy", "1");
        // Rebuilt after the store change so that the switch loads "1" and shows checked.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat privacy = (SwitchCompat) App.view(settings, "following_privacy");
        App.idleUntil(privacy::isChecked);
        App.tap(settings, "following_privacy");
        // Waits for the third settings/show/ request, after which the store holds "0".
        App.idleUntil(() -> server.calls("settings/show/").size() == 3);
        assertEquals("0", reader.get("following_privacy").getAsString());
        assertFalse(privacy.isChecked());
    }

    @Test
    public void clearingTheBookshelfEmptiesItOnTheServerAndOnThePhone() {
        ArrayList<BookshelfEntity> shelf = new ArrayList<>();
        for (String id : new String[]{"101", "104"}) {
            BookshelfEntity book = new BookshelfEntity();
            book.setId("shelf-" + id);
            book.setBook_id(id);
            book.setUser_id("1");
            book.setLang("en");
            book.setType(1);
            book.setSet_top("0");
            shelf.add(book);
        }
        // Puts two shelf rows, for books 101 and 104, into Realm before clearing.
        RealmRepository.getInstance().replaceBookshelf(shelf);
        App.tap(settings, "clear");
        // The first item of the list dialog opens the confirm dialog read next.
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals("Bookshelf will be emptied. Go on?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(() -> cleared != null);
        assertTrue(server.store.list("follows").isEmpty());
        // Both the server's follows and the phone's shelf end up empty.
        assertEquals(0, RealmRepository.getInstance().queryBookshelfSorted(1).size());
    }

    @Test
    public void logOutDropsTheSession() {
        App.tap(settings, "logout");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(settings::isFinishing);
        assertEquals("", prefs.getString2("key_token"));
        assertEquals("", prefs.getString2("key_user_id"));
        // Logging out also posts the clear event.
        assertNotNull(cleared);
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() {
        ModifyPasswordActivity password = open("password", ModifyPasswordActivity.class);
        // "secret2" is a wrong old password: the toast names it and the screen stays open.
        App.type(password, "old_password", "secret2");
        App.type(password, "new_password", "secret9");
        App.tap(password, "submit");
        App.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        App.type(password, "old_password", "secret1");
        App.tap(password, "submit");
        App.idleUntil(password::isFinishing);
        // With "secret1" the change goes through, and the store keeps the MD5 of the new password.
        assertEquals(Md5Utils.md5("secret9"), reader.get("password").getAsString());
    }

    @Test
    public void notifySettingsAreSavedAndReadBack() {
        NotifyActivity notify = open("notify", NotifyActivity.class);
        // Waiting for the server's "22:00" start hour in prefs shows the settings have loaded.
        App.idleUntil(() -> "22:00".equals(prefs.getString2("dnd_start_hour")));
        assertTrue(((SwitchCompat) App.view(notify, "notice_voice")).isChecked());
        App.tap(notify, "notice_voice");
        App.idleUntil(() -> "0".equals(prefs.getString2("notice_voice")));
        App.tap(notify, "dnd_start_hour");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked 23:15 is saved as "23:15" once the positive button is pressed.
        picker.updateTime(23, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(() -> "23:15".equals(prefs.getString2("dnd_start_hour")));

        // read back from the server into a phone that has none of them
        for (String key : new String[]{"notice_voice", "notice_shock", "dnd_open", "dnd_start_hour", "dnd_end_hour"}) {
            // Blanking the five keys means the values checked below can only come from the server.
            prefs.putString2(key, "");
        }
        NotifyActivity again = open("notify", NotifyActivity.class);
        App.idleUntil(() -> "23:15".equals(prefs.getString2("dnd_start_hour")));
        assertEquals("0", prefs.getString2("notice_voice"));
        assertEquals("1", prefs.getString2("notice_shock"));
        assertFalse(((SwitchCompat) App.view(again, "notice_voice")).isChecked());
        assertEquals("23:15", ((TextView) App.view(again, "dnd_start_hour")).getText().toString());
    }
}
