/*
 * Tests the chapter comment screen: a ViewPager whose two tab fragments (held as hot and fresh)
 * each show a RecyclerView of comment rows, run against the local API server as user 1. The static
 * helpers open the activity, get a tab's fragment from the pager adapter and read text out of the
 * laid-out rows. The tests cover the order in each tab, like and unlike round trips checked in the
 * server's store, deleting the user's own comment, and publishing text with a picked picture. They
 * also cover opening a row's replies, the signed-out redirect to login, and an unreachable server.
 */
package com.beltebex.nine.view.chapter_comment_list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.chapter_comment_detail.ChapterCommentDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.google.gson.JsonArray;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** Chapter comments as the reader opens them (extras book_id, chapter_id): both tabs, like, delete, publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChapterCommentListTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    static ChapterCommentListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentListActivity.class)
                .putExtra("book_id", "101").putExtra("chapter_id", "1011");
        return Robolectric.buildActivity(ChapterCommentListActivity.class, intent).setup().get();
    }

    static Fragment tab(ChapterCommentListActivity activity, int position) {
        // rows() calls requireView on the fragment returned here, which throws if that fragment
        // has no view, so getItem must give back the fragment the pager shows.
        return ((CommentListPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(position);
    }

    /** The rows of a tab. */
    static List<View> rows(Fragment tab) {
        // Only children the RecyclerView has laid out are counted, not the adapter's items, so a
        // size check also waits for layout.
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String[] comments(Fragment tab) {
        // Returns each row's comment text in on-screen order, which lets assertArrayEquals check
        // both content and order.
        return rows(tab).stream().map(row -> text(row, R.id.comment)).toArray(String[]::new);
    }

    @Test
    public void bothTabsLoadThenLikeUnlikeAndDeleteOwn() {
        ChapterCommentListActivity activity = open();
        Fragment hot = tab(activity, 0);
        Fragment fresh = tab(activity, 1);
        // Both tabs hold the same three comments; the assertions below check that each tab orders
        // them differently.
        App.idleUntil(() -> rows(hot).size() == 3 && rows(fresh).size() == 3);
        assertArrayEquals(new String[]{"This page took me a week.", "That last page!", "A calm start."}, comments(hot));
        assertArrayEquals(new String[]{"A calm start.", "This page took me a week.", "That last page!"}, comments(fresh));
        // The first hot row is another user's comment with two likes, so its delete button is
        // hidden.
        assertEquals("Liked · 2", text(rows(hot).get(0), R.id.like_num));
        assertEquals(View.GONE, rows(hot).get(0).findViewById(R.id.delete).getVisibility());

        // Hot row 2 is user 1's comment 2, the id the store lookups use below.
        View own = rows(hot).get(2);
        own.findViewById(R.id.like_num).performClick();
        App.idleUntil(() -> server.calls("comment_chapter_like/create/").size() == 1);
        // The row is looked up again after each change so the assertion reads whatever view now
        // sits at that position.
        assertEquals("Liked · 1", text(rows(hot).get(2), R.id.like_num));
        // The store keeps likers as string user ids, so one like from user 1 leaves exactly ["1"].
        assertEquals("[\"1\"]", likes("2").toString());
        rows(hot).get(2).findViewById(R.id.like_num).performClick();
        // Unlike is confirmed in the store first; the label then returns to "Like · 0".
        App.idleUntil(() -> likes("2").size() == 0);
        assertEquals("Like · 0", text(rows(hot).get(2), R.id.like_num));

        rows(hot).get(2).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog confirms, the tab shrinks from three rows to two and keeps the other
        // comments in order.
        App.idleUntil(() -> rows(hot).size() == 2);
        assertArrayEquals(new String[]{"This page took me a week.", "That last page!"}, comments(hot));
        assertEquals(null, server.store.find("chapter_comments", "cmt_id", "2"));
    }

    @Test
    public void publishWithAPictureThenOpenTheRepliesOfARow() throws Exception {
        // The permission is granted before opening so tapping comment_pic leads straight to the
        // GET_CONTENT picker this test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChapterCommentListActivity activity = open();
        Fragment fresh = tab(activity, 1);
        App.idleUntil(() -> rows(fresh).size() == 3);

        App.tap(activity, "comment_pic");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // receiveResult hands the picker's reply to the activity as if the user chose the temp
        // file; the preview becoming visible shows it was accepted.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        App.idleUntil(() -> activity.findViewById(R.id.comment_pic_preview).getVisibility() == View.VISIBLE);
        App.type(activity, "comment_input", "Nice panel");
        App.tap(activity, "comment_send");
        // A new comment is expected at the top of tab 1.
        App.idleUntil(() -> comments(fresh)[0].equals("Nice panel"));

        Request create = server.calls("comment_chapter/create/").get(0);
        assertEquals("success", create.answer.get("error_code").getAsString());
        assertEquals("1011", create.get("chapter_id"));
        // The upload's cmt_pic part must equal the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), create.files.get("cmt_pic"));
        View row = rows(fresh).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_image).getVisibility());
        assertEquals("", ((TextView) App.view(activity, "comment_input")).getText().toString());

        // Clicking the row opens the replies with the book id, the chapter id and the comment id
        // the server assigned on create.
        row.performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterCommentDetailActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("101", replies.getStringExtra("book_id"));
        assertEquals("1011", replies.getStringExtra("chapter_id"));
        assertEquals(create.answer.get("cmt_id").getAsString(), replies.getStringExtra("cmt_id"));
    }

    @Test
    public void signedOutLikeAndPublishOpenTheLoginAndWriteNothing() {
        // An empty token is how these tests sign the user out.
        SharedPrefs.getInstance().putString2("key_token", "");
        ChapterCommentListActivity activity = open();
        Fragment hot = tab(activity, 0);
        App.idleUntil(() -> rows(hot).size() == 3);
        rows(hot).get(0).findViewById(R.id.like_num).performClick();
        // A signed-out like goes straight to the login screen.
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        App.type(activity, "comment_input", "Hello");
        App.tap(activity, "comment_send");
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Waiting 200 ms gives any stray request time to reach the server before the tests assert
        // that none arrived.
        App.pass(200);
        assertTrue(server.calls("comment_chapter_like/create/").isEmpty());
        assertTrue(server.calls("comment_chapter/create/").isEmpty());
    }

    @Test
    public void serverUnreachableShowsTheErrorAndTheEmptyTab() throws Exception {
        // Binding port 0 picks a free loopback port; closing the socket when the try block ends
        // leaves that port with nothing listening, so every request fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ChapterCommentListActivity activity = open();
        Fragment hot = tab(activity, 0);
        View empty = hot.requireView().findViewById(R.id.no_data_title);
        App.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The failure is reported as the server_exception toast while the tab shows its empty
        // view.
        assertEquals(activity.getString(R.string.server_exception), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(hot).isEmpty());
    }

    /**
     * Reads the like_users array of the stored comment with the given cmt_id.
     */
    private JsonArray likes(String cmtId) {
        return server.store.find("chapter_comments", "cmt_id", cmtId).getAsJsonArray("like_users");
    }
}
