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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.TextLinkSpan;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.person_page.PersonPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** A book comment's page: the comment with its replies, reply, copy, the author's page, like, report, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BookCommentDetailTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    private static void logIn(String userId, String token) {
        SharedPrefs.getInstance().putString2("key_user_id", userId);
        SharedPrefs.getInstance().putString2("key_token", token);
    }

    /** Started as the hot comments list and a person's comments tab start it. */
    private static BookCommentDetailActivity open(String cmtId) {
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
        BookCommentDetailActivity a = open("1");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        assertEquals("artist", text(a, "user_name"));
        assertEquals("The forge scenes are beautiful.", text(a, "comment"));
        assertEquals("2", text(a, "like_num"));
        assertEquals("jester: Agreed, the sparks look real.", text(a, "reply_content#0"));
        assertEquals("reader: The sunrise page is my favourite.", text(a, "reply_content#1"));

        App.type(a, "reply_input", "Mine is the last page.");
        App.tap(a, "reply_send");
        App.idleUntil(() -> App.find(a, "reply_content#2") != null);
        assertEquals("jester: Mine is the last page.", text(a, "reply_content#2"));
        assertEquals("3", text(a, "cmt_num"));
        assertEquals("", text(a, "reply_input"));

        App.longTap(a, "reply_content#0");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Agreed, the sparks look real.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        App.tap(a, "header_image");
        Intent author = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2", author.getStringExtra("user_id"));
        assertEquals("artist", author.getStringExtra("user_name"));
        assertEquals(server.url() + "images/head/2.png?t=0", author.getStringExtra("head_image"));
        assertEquals(1, author.getIntExtra("is_vip", 0));
    }

    @Test
    public void replyNameOpensThatPersonAndLikeReportAndDeleteAskTheServer() {
        logIn("2", "token-artist");
        BookCommentDetailActivity a = open("1");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        TextView reply = (TextView) App.view(a, "reply_content#0");
        ((Spanned) reply.getText()).getSpans(0, 6, TextLinkSpan.class)[0].onClick(reply);
        Intent person = shadowOf(a).getNextStartedActivity();
        assertEquals("3", person.getStringExtra("user_id"));
        assertEquals("jester", person.getStringExtra("user_name"));

        App.tap(a, "ivFeedback#1");
        App.idleUntil(() -> ShadowToast.showedToast("Thanks, your report was sent."));
        Request report = server.calls("comments/report/").get(0);
        assertEquals("1", report.get("cmt_id"));
        assertEquals("The sunrise page is my favourite.", report.get("content"));

        // the like of the comment (its answer comes from the book comments' routes)
        App.tap(a, "like_num");
        App.idleUntil(() -> !server.calls("comment_like/create/").isEmpty());
        assertEquals("1", server.calls("comment_like/create/").get(0).get("cmt_id"));

        // artist wrote the comment: a tap on it offers to delete it
        App.tap(a, "comment_root");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(() -> !server.calls("comments/destroy/").isEmpty());
        assertEquals("101", server.calls("comments/destroy/").get(0).get("book_id"));
    }

    @Test
    public void signedOutTapsOpenTheLoginScreen() {
        BookCommentDetailActivity a = open("1");
        App.idleUntil(() -> App.find(a, "reply_content#1") != null);
        for (String id : new String[]{"like_num", "comment_root", "ivFeedback#0"}) {
            App.tap(a, id);
            assertEquals(ActivityLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        App.type(a, "reply_input", "Hello");
        App.tap(a, "reply_send");
        assertEquals(ActivityLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        App.pass(300);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void anUnknownCommentShowsTheErrorAndReloads() {
        BookCommentDetailActivity a = open("99");
        App.idleUntil(() -> App.find(a, "no_data_button") != null);
        assertEquals("This comment does not exist", ShadowToast.getTextOfLatestToast());
        assertNull(App.find(a, "comment"));
        App.tap(a, "no_data_button");
        App.idleUntil(() -> server.calls("comments/replies/").size() == 2);
    }
}
