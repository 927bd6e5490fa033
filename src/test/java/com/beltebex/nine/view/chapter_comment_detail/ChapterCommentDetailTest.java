/*
 * Tests the comment thread screen against the local API server, signed in as user 1, opened on
 * book 101, chapter 1011 and a given comment id. Comment 1 belongs to another user and comment 2
 * to user 1, and the tests rely on this split. One test loads replies and adds one. One likes and
 * deletes the user's own comment and checks that the server's store drops it and the activity
 * finishes. The last checks that another user's comment hides delete and that the server refuses a
 * direct delete.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.utils.SharedPrefs;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import testing.App;

/** A chapter comment's thread, as the comment list opens it (extras book_id, chapter_id, cmt_id). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChapterCommentDetailTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        // A token plus user id make the app act as signed-in user 1 in every test.
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    private static ChapterCommentDetailActivity open(String cmtId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentDetailActivity.class)
                .putExtra("book_id", "101").putExtra("chapter_id", "1011").putExtra("cmt_id", cmtId);
        return Robolectric.buildActivity(ChapterCommentDetailActivity.class, intent).setup().get();
    }

    private static String text(ChapterCommentDetailActivity activity, String id) {
        return ((TextView) App.view(activity, id)).getText().toString();
    }

    @Test
    public void repliesShowAndAReplyIsAdded() {
        ChapterCommentDetailActivity activity = open("1");
        // reply_content appears only once the thread and its existing reply are drawn.
        App.idleUntil(() -> App.find(activity, "reply_content") != null);
        assertEquals("That last page!", text(activity, "comment"));
        assertEquals("reader", text(activity, "reply_user"));
        assertEquals("Right?", text(activity, "reply_content"));

        App.type(activity, "reply_input", "Agreed");
        App.tap(activity, "reply_send");
        // The sent reply is drawn as reply_content#1, after the existing one; the counter goes
        // from one reply to two and the input is cleared.
        App.idleUntil(() -> App.find(activity, "reply_content#1") != null);
        assertEquals("Agreed", text(activity, "reply_content#1"));
        assertEquals("Replies · 2", text(activity, "cmt_num"));
        assertEquals("", text(activity, "reply_input"));
    }

    @Test
    public void likeThenDeleteOwnClosesTheThread() {
        ChapterCommentDetailActivity activity = open("2");
        App.idleUntil(() -> App.find(activity, "comment") != null);
        App.tap(activity, "like_num");
        // Comment 2 starts with no likes, so a successful like turns the label into "Liked · 1".
        App.idleUntil(() -> text(activity, "like_num").equals("Liked · 1"));

        // Delete first shows an AlertDialog, and the positive button on the next line confirms it.
        App.tap(activity, "delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(activity::isFinishing);
        // The store lookup returning null shows that the server removed the row, not just that the
        // screen closed.
        assertEquals(null, server.store.find("chapter_comments", "cmt_id", "2"));
    }

    @Test
    public void othersCommentsHaveNoDeleteAndTheServerRefusesIt() {
        ChapterCommentDetailActivity activity = open("1");
        App.idleUntil(() -> App.find(activity, "comment") != null);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.delete).getVisibility());
        App.tap(activity, "report"); // a report names the comment's chapter
        assertEquals("1011", shadowOf(activity).getNextStartedActivity().getStringExtra("chapter_id"));
        // The delete button is hidden, so calling the presenter directly sends the request the UI
        // would not.
        activity.presenter.deleteComment("101", "1");
        App.idleUntil(() -> server.calls("comment_chapter/destroy/").size() == 1);
        // Letting time pass after the refusal gives a late finish the chance to happen before the
        // assertion below.
        App.pass(100);
        assertEquals("no_permission", server.calls("comment_chapter/destroy/").get(0).answer.get("error_code").getAsString());
        assertTrue(!activity.isFinishing());
    }
}
