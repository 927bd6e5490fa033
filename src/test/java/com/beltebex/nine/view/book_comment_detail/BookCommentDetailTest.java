/*
 * Checks the book comment page against a fake server. The page shows a comment and its replies and
 * takes a new reply, and a long press copies a reply. Links open people's pages, and the report,
 * like and delete actions go to the server's routes. Signed out, every action starts the login
 * screen and sends nothing. The native ad test starts the ad SDK's script engine, takes its event
 * bridge, and answers each ad request by hand, so it can check that a refresh replaces the ad
 * rather than adding a second one. A missing comment shows the error and retries.
 */
package com.beltebex.nine.view.book_comment_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.TextLinkSpan;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.bravotra.android.core.javascriptengine.JsEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.display.NativeAd;
import apiserver.ApiServer;
import apiserver.Request;
import app.ads.AdSdkInitializer;
import app.ads.NativeAdManager;
import app.config.ConfigKeys;
import testing.App;
import web.bridge.EventBridge;

/** A book comment's page: the comment with its replies, reply, copy, the author's page, like, report, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BookCommentDetailTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    /**
     * Stores id and token separately, so each test picks a pair the fake server knows.
     */
    private static void logIn(String userId, String token) {
        SharedPrefs.getInstance().putString2("key_user_id", userId);
        SharedPrefs.getInstance().putString2("key_token", token);
    }

    /** Started as the hot comments list and a person's comments tab start it. */
    private static BookCommentDetailActivity open(String cmtId) {
        // The book id is always 101; only the comment id varies between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCommentDetailActivity.class)
                .putExtra("book_id", "101").putExtra("cmt_id", cmtId);
        return Robolectric.buildActivity(BookCommentDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, String id) {
        return ((TextView) App.view(a, id)).getText().toString();
    }

    @Test
    public void showsTheCommentWithRepliesTakesAReplyCopiesOwnAndOpensTheAuthor() {
        logIn("3", "token-jester");
        BookCommentDetailActivity a = open("3");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        assertEquals("reader", text(a, "user_name"));
        assertEquals("Waiting for chapter 4!", text(a, "comment"));
        assertEquals("1", text(a, "like_num"));
        assertEquals("jester: Chapter 3 ended on a cliff.", text(a, "reply_content#0"));
        assertEquals("artist: It comes next week.", text(a, "reply_content#1"));

        // Signed in as user 3, the new reply appears third with that user's name. The reply count
        // becomes 3 and the input is cleared.
        App.type(a, "reply_input", "Mine is the last page.");
        App.tap(a, "reply_send");
        App.idleUntil(() -> App.find(a, "reply_content#2") != null);
        assertEquals("jester: Mine is the last page.", text(a, "reply_content#2"));
        assertEquals("3", text(a, "cmt_num"));
        assertEquals("", text(a, "reply_input"));

        // A long press copies only the reply's text, without the name before it.
        App.longTap(a, "reply_content#0");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Chapter 3 ended on a cliff.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        App.tap(a, "header_image");
        Intent author = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("user_id"));
        assertEquals("reader", author.getStringExtra("user_name"));
        // The writer's picture URL is built from the server address with a "?t=0" query.
        assertEquals(server.url() + "images/head/1.png?t=0", author.getStringExtra("head_image"));
        // A default of 1 makes the check fail if the extra is missing, not just if it is 1.
        assertEquals(0, author.getIntExtra("is_vip", 1));
    }

    @Test
    public void replyNameOpensThatPersonAndReportLikeAndDeleteAskTheServer() {
        logIn("1", "token-reader");
        BookCommentDetailActivity a = open("3");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        TextView reply = (TextView) App.view(a, "reply_content#0");
        ((Spanned) reply.getText()).getSpans(0, 6, TextLinkSpan.class)[0].onClick(reply);
        Intent person = shadowOf(a).getNextStartedActivity();
        assertEquals("3", person.getStringExtra("user_id"));
        assertEquals("jester", person.getStringExtra("user_name"));

        // report, like and delete are answered by the book comments' routes (BookRoutes)
        App.tap(a, "ivFeedback#1");
        App.idleUntil(() -> !server.calls("comments/report/").isEmpty());
        Request report = server.calls("comments/report/").get(0);
        assertEquals("3", report.get("cmt_id"));
        assertEquals("It comes next week.", report.get("content"));

        App.tap(a, "like_num");
        App.idleUntil(() -> !server.calls("comment_like/create/").isEmpty());
        assertEquals("3", server.calls("comment_like/create/").get(0).get("cmt_id"));

        // reader wrote the comment: a tap on it offers to delete it
        App.tap(a, "comment_root");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting asks for confirmation; the positive button sends the delete for comment 3.
        App.idleUntil(() -> !server.calls("comments/destroy/").isEmpty());
        assertEquals("3", server.calls("comments/destroy/").get(0).get("cmt_id"));
    }

    @Test
    public void signedOutTapsOpenTheLoginScreen() {
        BookCommentDetailActivity a = open("3");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        // Each of these taps starts the login screen instead of acting; the intent is taken off
        // the queue each time, so the next check sees only its own start.
        for (String id : new String[]{"like_num", "comment_root", "ivFeedback#0"}) {
            App.tap(a, id);
            assertEquals(ActivityLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        App.type(a, "reply_input", "Hello");
        App.tap(a, "reply_send");
        assertEquals(ActivityLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the pause, the one recorded request is the page's initial load, so none of the
        // taps or the reply reached the server.
        App.pass(300);
        assertEquals(1, server.requests.size());
    }

    /** The ad SDK's controller answers the last native ad asked for with an ad of this title. */
    private static void adLoads(EventBridge events, String title) {
        // Answers through the bridge with the current ad's uuid and a JSON body holding one title
        // asset. The title is pasted in unescaped, so it must not contain quotes.
        events.nativeReady(NativeAdManager.INSTANCE.getNativeAd().getUuid(), "{\"error\":\"\",\"native\":{\"link\":"
                + "{\"url\":\"https://shop.example/\"},\"assets\":[{\"type\":\"title\",\"title\":{\"text\":\"" + title + "\"}}]}}");
    }

    @Test
    public void aPullShowsTheNewAdInPlaceOfTheOldOne() {
        SharedPrefs.getInstance().putInt2(ConfigKeys.BOOKSHELF_AD_KEY, 7); // as the launcher stores the config's show_ads
        SharedPrefs.getInstance().putInt2("ad_click_limit", 2);
        // The old engine is kept so the wait below can tell when initialization has replaced it.
        JsEngine before = JsEngine.getInstance();
        AdSdkInitializer.INSTANCE.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        App.idleUntil(() -> JsEngine.getInstance() != before);
        JsEngine controller = JsEngine.getInstance();
        // The page-finished callback is called directly on the controller's client; the bridge
        // registered as "MFXEvents" is then used to deliver ad answers.
        shadowOf(controller).getWebViewClient().onPageFinished(controller, null);
        EventBridge events = (EventBridge) shadowOf(controller).getJavascriptInterface("MFXEvents");

        BookCommentDetailActivity a = open("3");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        adLoads(events, "Sale");
        App.idleUntil(() -> App.find(a, "native_ad_title") != null);
        NativeAd first = NativeAdManager.INSTANCE.getNativeAd();
        // A refresh requests a new ad. The test waits until the manager holds a different one
        // before answering, since an earlier answer would carry the old ad's uuid.
        a.onRefresh();
        App.idleUntil(() -> NativeAdManager.INSTANCE.getNativeAd() != first);
        adLoads(events, "New books");
        // Accepts either the replaced title or a second title view, so the two checks below decide
        // which happened: one child holding the new title.
        App.idleUntil(() -> App.find(a, "native_ad_title") != null
                && ("New books".equals(text(a, "native_ad_title")) || App.find(a, "native_ad_title#1") != null));
        assertEquals(1, ((ViewGroup) App.view(a, "ad_container")).getChildCount());
        assertEquals("New books", text(a, "native_ad_title"));
    }

    @Test
    public void anUnknownCommentShowsTheErrorAndReloads() {
        // Comment 99 is unknown: a toast gives the server's error and no comment is shown. The
        // retry button sends a second replies request.
        BookCommentDetailActivity a = open("99");
        App.idleUntil(() -> App.find(a, "no_data_button") != null);
        assertEquals("This comment does not exist", ShadowToast.getTextOfLatestToast());
        assertNull(App.find(a, "comment"));
        App.tap(a, "no_data_button");
        App.idleUntil(() -> server.calls("comments/replies/").size() == 2);
    }
}
