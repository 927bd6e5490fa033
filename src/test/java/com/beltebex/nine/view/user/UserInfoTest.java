/*
 * Drives the account screen of a logged-in user against the API server and checks both the stored
 * preferences and the server's records after each change. The @Before method stores in SharedPrefs
 * what a login leaves there, including the user-name length limits, and builds the account screen.
 * Each test opens a child screen through open, which taps a row, checks which activity starts and
 * builds it from that intent; saves go through the save menu item.
 */
package com.beltebex.nine.view.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.user.email.EditEmailActivity;
import com.beltebex.nine.view.user.name.ModifyUserNameActivity;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** The account screen of a logged-in user (reader) as the "me" tab opens it, and the name and e-mail screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * Reset by App.serve before each test, so its requests and store hold only this test's work on
     * top of the seed data.
     */
    private ApiServer server;
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    private ActivityUserInfo info;

    @Before
    public void logIn() {
        server = App.serve();
        // as the launcher and a login store them
        prefs.putInt2("user_name_length_min", 4);
        prefs.putInt2("user_name_length_max", 16);
        prefs.putString2("key_token", "token-reader");
        prefs.putString2("key_user_id", "1");
        prefs.putString2("key_user_name", "reader");
        prefs.putString2("email", "reader@example.com");
        info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
    }

    /**
     * Fails when the tap on row starts anything but type, so a miswired row shows up here.
     */
    private <T extends Activity> T open(String row, Class<T> type) {
        App.tap(info, row);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void changeUserNameSavesANameWithinTheConfigLimits() {
        ModifyUserNameActivity modify = open("user_name", ModifyUserNameActivity.class);
        App.type(modify, "new_name", "reader-two");
        shadowOf(modify).clickMenuItem(R.id.menu_save);
        // The save reaches the server off the main thread; once the screen finishes, the answer
        // has been applied to the prefs.
        App.idleUntil(modify::isFinishing);
        assertEquals("reader-two", prefs.getString2("key_user_name"));
        assertEquals("reader-two", server.store.find("users", "user_id", "1").get("user_name").getAsString());
    }

    @Test
    public void changeUserNameRefusesAnEmptyOrTooLongName() {
        ModifyUserNameActivity modify = open("user_name", ModifyUserNameActivity.class);
        // Nothing has been typed yet, and an empty name is below the minimum of 4.
        shadowOf(modify).clickMenuItem(R.id.menu_save);
        assertEquals("The user name needs at least 4 characters.", ShadowToast.getTextOfLatestToast());
        // "seventeen-letters" has 17 characters, one above the maximum of 16.
        App.type(modify, "new_name", "seventeen-letters");
        shadowOf(modify).clickMenuItem(R.id.menu_save);
        assertEquals("The user name may have at most 16 characters.", ShadowToast.getTextOfLatestToast());
        // After 200 ms the screen must still be open and no request may have reached the server,
        // so both refusals stay on the device.
        App.pass(200);
        assertFalse(modify.isFinishing());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void changeEmailStoresTheNewEmail() {
        EditEmailActivity edit = open("email", EditEmailActivity.class);
        App.type(edit, "email", "reader@new.example");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        App.idleUntil(edit::isFinishing);
        assertEquals("reader@new.example", prefs.getString2("email"));
        assertEquals("reader@new.example", server.store.find("users", "user_id", "1").get("email").getAsString());
    }

    @Test
    public void aPickedPictureIsUploadedAndItsUrlStored() {
        App.tap(info, "portrait");
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        byte[] bytes = {1, 2, 3, 4, 5};
        // The picker is answered by hand: the content resolver serves these five bytes for the
        // URI, and the result arrives as if the picker had returned it.
        shadowOf(info.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Waits until the stored picture value contains "/files/"; the assertions below tie that
        // value to the upload's answer.
        App.idleUntil(() -> prefs.getString2("key_user_head_pic").contains("/files/"));

        // The uploaded file must carry exactly the picked bytes, and both stored values must equal
        // what the server answered.
        Request upload = server.calls("users/upload_head/").get(0);
        assertArrayEquals(bytes, upload.files.get("head_pic"));
        assertEquals(upload.answer.get("head_pic").getAsString(), prefs.getString2("key_user_head_pic"));
        assertEquals(upload.answer.get("pic_time").getAsString(), prefs.getString2("key_user_pic_time"));
    }
}
