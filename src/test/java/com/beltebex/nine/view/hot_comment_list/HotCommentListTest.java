/*
 * Tests the hot comments list against the API server. It covers paging when the list is scrolled
 * to its end, opening a comment's detail page, liking and unliking with and without a session, and
 * recovery from an unreachable server through the reload row. scrollToEnd() jumps to the last item
 * and then moves the scroll state through dragging to idle, the change a finger's scroll ends
 * with.
 */
package com.beltebex.nine.view.hot_comment_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.book_comment_detail.BookCommentDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.net.ServerSocket;

import apiserver.ApiServer;
import testing.App;

/** The hot comments list (started from the home screen's "more", no extras): paging, a comment's page, like, reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HotCommentListTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    /** Scrolls to the end of the list and lets it come to rest, as a finger would. */
    private static void scrollToEnd(HotCommentListActivity a) {
        RecyclerView list = (RecyclerView) App.view(a, "recycler_view");
        // Jumps to the last adapter item; the short pass lets layout settle before the state
        // changes.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        App.pass(10);
        // setScrollState is not public, so it is called by reflection; dragging then idle is what
        // a finished drag produces.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    @Test
    public void pagesMostLikedFirstAndOpensACommentsPage() {
        JsonArray comments = server.store.list("comments");
        // Adds 22 copies of the second stored comment, with ids 100 to 121, so the list runs past
        // one page.
        for (int i = 0; i < 22; i++) {
            JsonObject comment = comments.get(1).getAsJsonObject().deepCopy();
            comment.addProperty("cmt_id", String.valueOf(100 + i));
            comments.add(comment);
        }
        HotCommentListActivity a = Robolectric.buildActivity(HotCommentListActivity.class).setup().get();
        App.idleUntil(() -> App.find(a, "comment") != null);
        assertEquals("The forge scenes are beautiful.", ((TextView) App.view(a, "comment#0")).getText().toString());
        RecyclerView list = (RecyclerView) App.view(a, "recycler_view");
        // The first page fills 21 adapter items, and reaching the end brings page 2, making 26.
        assertEquals(21, list.getAdapter().getItemCount());

        scrollToEnd(a);
        App.idleUntil(() -> list.getAdapter().getItemCount() == 26);
        // The second comments/hot/ request asks for page 2.
        assertEquals("2", server.calls("comments/hot/").get(1).get("page"));
        scrollToEnd(a);
        App.pass(300);
        // Scrolling to the end again must not request a third page.
        assertEquals(2, server.calls("comments/hot/").size());

        // Back to the top so that row 0 is bound before it is tapped.
        list.scrollToPosition(0);
        App.pass(10);
        App.tap(a, "comment_root#0");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookCommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("book_id"));
        assertEquals("1", detail.getStringExtra("cmt_id"));
    }

    @Test
    public void likeTogglesAndAsksTheServerSignedOutOpensLogin() {
        HotCommentListActivity a = Robolectric.buildActivity(HotCommentListActivity.class).setup().get();
        App.idleUntil(() -> App.find(a, "like_num") != null);
        App.tap(a, "like_num#1");
        // Signed out, a like tap opens login and sends nothing.
        assertEquals(ActivityLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Signing in as user 3 through prefs takes effect on the open list without reloading it.
        SharedPrefs.getInstance().putString2("key_user_id", "3");
        SharedPrefs.getInstance().putString2("key_token", "token-jester");
        App.tap(a, "like_num#1");
        App.idleUntil(() -> !server.calls("comment_like/create/").isEmpty());
        // Row 1 is comment 3: its count goes from 1 to 2 on like and back to 1 on unlike.
        assertEquals("2", ((TextView) App.view(a, "like_num#1")).getText().toString());
        assertEquals("3", server.calls("comment_like/create/").get(0).get("cmt_id"));
        App.tap(a, "like_num#1");
        App.idleUntil(() -> !server.calls("comment_like/destroy/").isEmpty());
        assertEquals("1", ((TextView) App.view(a, "like_num#1")).getText().toString());
    }

    @Test
    public void serverDownLeavesTheReloadRow() throws Exception {
        // Binds a loopback port and then closes it, leaving an address that refuses connections,
        // so the list's first load fails quickly.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        HotCommentListActivity a = Robolectric.buildActivity(HotCommentListActivity.class).setup().get();
        App.idleUntil(() -> App.find(a, "no_data_button") != null);
        // Pointing back at the server before the reload tap makes the retry succeed; comment#2
        // appearing shows the list loaded.
        App.pointAt(server.url());
        App.tap(a, "no_data_button");
        App.idleUntil(() -> App.find(a, "comment#2") != null);
    }
}
