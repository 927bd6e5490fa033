/*
 * Tests of MyFirebaseMessagingService with messages built the way Firebase delivers them. push()
 * builds a bundle with title and body plus the given data pairs, clears earlier notifications,
 * hands the message to onMessageReceived, and returns the one notification it posted. clockAt sets
 * the default time zone so that local time reads a chosen hour and minute, and the SDK level is
 * patched for one check, and restore() puts both back because each is process-wide static state. A
 * separate test checks how new tokens are stored in preferences.
 */
package com.beltebex.nine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.beltebex.nine.utils.SharedPrefs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import testing.App;

/** Push messages as Firebase hands them to the service: where they lead, and when they may ring and vibrate. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final SharedPrefs prefs = SharedPrefs.getInstance();
    /**
     * The zone and the SDK level are read when the test instance is created, before any test
     * changes them, so restore() can put the originals back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final int sdk = Build.VERSION.SDK_INT;
    private MyFirebaseMessagingService service;

    @Before
    public void start() {
        App.serve();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private Notification push(String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Nine");
        bundle.putString("gcm.n.body", "News");
        // Reads data as key, value pairs in turn; an odd number of arguments would run past the
        // end of the array.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels earlier notifications so that get(0) is the one this push posts.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(bundle));
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static Intent opens(Notification notification) {
        // The saved intent is the one the notification's PendingIntent will start when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The local clock shows hour:minute (the service reads the time of day in the default time zone). */
    private static void clockAt(int hour, int minute) {
        long day = 86_400_000L;
        // Shifts the wanted time of day by the current UTC time of day, modulo one day. Example:
        // wanted 03:30 (12,600,000 ms) at 10:00 UTC (36,000,000 ms) gives -23,400,000, that is
        // -6.5 h.
        long offset = ((hour * 60 + minute) * 60_000L - System.currentTimeMillis() % day) % day;
        // Keeps the offset within half a day either way. Example: wanted 23:30 at 01:00 UTC gives
        // 81,000,000, above 43,200,000, so it becomes -5,400,000, -1.5 h, and local time reads
        // 23:30 of the day before.
        offset = offset > day / 2 ? offset - day : offset < -day / 2 ? offset + day : offset;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "clock"));
    }

    @Test
    public void aPushOpensTheBookTheMessagesOrTheWebPage() {
        Intent book = opens(push("type", "book", "book_id", "101"));
        assertEquals("com.beltebex.nine.view.book.BookInfoActivity", book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("book_id"));
        assertEquals("com.beltebex.nine.view.message.MessageActivity",
                opens(push("type", "msg")).getComponent().getClassName());
        Notification website = push("type", "website", "url", "https://nine.example/news");
        Intent web = opens(website);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://nine.example/news"), web.getData());
        // the web page's intent names no app, so no other app may fill it in
        assertTrue(shadowOf(website.contentIntent).isImmutable());
    }

    /** A summary that lets only its children alert is how a silent notification is posted from Android 8 on. */
    private static boolean silent(Notification notification) {
        // Silent means the notification is a group summary that lets only its children alert.
        return notification.getGroupAlertBehavior() == Notification.GROUP_ALERT_CHILDREN;
    }

    @Test
    public void aPushRingsOnlyOutsideTheDoNotDisturbWindowAndAsTheNotifySettingsSay() {
        // Sound, vibration and do-not-disturb are all on; each check then moves the clock inside
        // or outside the window.
        prefs.putString2("notice_voice", "1");
        prefs.putString2("notice_shock", "1");
        prefs.putString2("dnd_open", "1");
        // a window within one day
        prefs.putString2("dnd_start_hour", "01:00");
        prefs.putString2("dnd_end_hour", "06:00");
        // 03:30 falls inside 01:00 to 06:00, so the push is silent; 14:00 falls outside, so it
        // alerts.
        clockAt(3, 30);
        assertTrue(silent(push("type", "msg")));
        clockAt(14, 0);
        assertFalse(silent(push("type", "msg")));
        // a window across midnight
        prefs.putString2("dnd_start_hour", "22:00");
        prefs.putString2("dnd_end_hour", "07:00");
        // 23:30 falls inside a window from 22:00 to 07:00 that wraps past midnight, and 14:00
        // falls outside it.
        clockAt(23, 30);
        assertTrue(silent(push("type", "msg")));
        clockAt(14, 0);
        assertFalse(silent(push("type", "msg")));
        // without the window, only the chosen one: seen on a phone before Android 8, where the notification's own
        // defaults ring (later ones leave it to the channel)
        prefs.putString2("dnd_open", "0");
        prefs.putString2("notice_voice", "0");
        clockAt(23, 30);
        // On SDK 25, with do-not-disturb off, the notification's defaults must be vibration alone,
        // since sound is turned off.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        assertEquals(Notification.DEFAULT_VIBRATE, push("type", "msg").defaults);
        prefs.putString2("notice_shock", "0");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // With sound and vibration both off and the SDK level restored, the push is posted silent.
        assertTrue(silent(push("type", "msg")));
    }

    @Test
    public void aNewTokenIsKeptForTheMainScreensUpload() {
        // The first token is saved with status 1; a second token moves the first into the
        // old-token key and sets status 2.
        service.onNewToken("token-1");
        assertEquals("token-1", prefs.getString2("key_of_firebase_token"));
        assertEquals(1, prefs.getInt2("key_of_firebase_token_status"));
        service.onNewToken("token-2");
        assertEquals("token-2", prefs.getString2("key_of_firebase_token"));
        assertEquals("token-1", prefs.getString2("key_of_firebase_old_token"));
        assertEquals(2, prefs.getInt2("key_of_firebase_token_status"));
    }
}
