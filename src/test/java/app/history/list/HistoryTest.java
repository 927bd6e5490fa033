/*
 * Hosts the history fragment in a bare AppCompatActivity and checks both of its sources. With no
 * one signed in, it reads rows saved locally through RealmRepository; after logIn(), it reads user
 * 1's rows on the in-process ApiServer. Each test fills its source first and then calls show(),
 * which builds the host. choose() drives the long-tap menu and rows() reads the adapter's count.
 * Paging is checked with 22 server rows and a later page that fails once.
 */
package app.history.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.history.HistoryEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import testing.App;

/** The bookshelf's History tab, hosted as its pager adds it (HistoryFragment.newInstance()). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HistoryTest {
    private ApiServer server;
    private AppCompatActivity host;

    @Before
    public void serve() {
        server = App.serve();
    }

    private void show() {
        // A new host is built on each call. commitNow adds the fragment at once, so its views
        // exist when show() returns.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HistoryFragment.newInstance()).commitNow();
    }

    private void logIn() {
        // Must run before show() for the fragment to load the server rows.
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    private String text(String id) {
        return ((TextView) App.view(host, id)).getText().toString();
    }

    private int rows() {
        // Counts adapter items, so rows below the screen are included, unlike the indexed view
        // ids.
        return ((RecyclerView) App.view(host, "history_list")).getAdapter().getItemCount();
    }

    private void choose(String row, int item) {
        App.longTap(host, row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void loggedOutListsTheLocalRowsNewestFirstAndOpensOneInTheReader() {
        for (String[] read : new String[][]{{"101", "1012", "Chapter 2", "2024-05-01 10:00:00"}, {"103", "1031", "Chapter 1", "2024-05-02 10:00:00"}}) {
            HistoryEntity history = new HistoryEntity();
            history.setId(read[0]);
            // Each local row takes the language currently stored in SharedPrefs under "language".
            history.setLang(SharedPrefs.getInstance().getString2("language"));
            history.setBook_id(read[0]);
            history.setChapter_id(read[1]);
            history.setName("Book " + read[0]);
            history.setTitle(read[2]);
            history.setAdd_time(read[3]);
            history.setCopy_limit("0");
            history.setShow_ads(1);
            RealmRepository.getInstance().saveHistory(history);
        }
        show();
        // Waiting for book_name#1 means both rows are bound.
        App.idleUntil(() -> App.find(host, "book_name#1") != null);
        assertEquals(2, rows());
        // Row 0 is book 103, the later of the two add_time values, so the list runs newest first.
        assertEquals("Book 103", text("book_name#0"));
        assertEquals("2024-05-01 10:00:00", text("last_read_time#1"));

        App.tap(host, "root_view#1");
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityRead.class.getName(), read.getComponent().getClassName());
        assertEquals("101", read.getStringExtra("book_id"));
        assertEquals("1012", read.getStringExtra("chapter_id"));
        // The local row opens the reader with position -1.
        assertEquals(-1, read.getIntExtra("position", 0));
        // With no token, no request reached the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void loggedInShowsTheServerRowsAndDeletesOneThenClearsAll() {
        logIn();
        show();
        App.idleUntil(() -> rows() == 2 && App.find(host, "book_name#1") != null);
        assertEquals("Blade of Dawn", text("book_name#0"));
        assertEquals("Chapter 2", text("last_read_chapter_title#0"));

        // The first menu item deletes the row, and the request names its chapter, 1012.
        choose("root_view#0", 0);
        App.idleUntil(() -> server.calls("history/destroy/").size() == 1 && rows() == 1);
        assertEquals("1012", server.calls("history/destroy/").get(0).get("chapter_ids"));
        assertEquals(1, rows());
        assertEquals("Tea for Two Moons", text("book_name#0"));

        choose("root_view#0", 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(() -> server.calls("history/clear/").size() == 1 && App.find(host, "text1") != null);
        assertEquals(0, server.store.list("history").size());
        assertEquals("No reading history yet", text("text1"));
    }

    /** 22 rows of user 1 on the server: page 1 shows 20, scrolling to the end asks for page 2. */
    private RecyclerView firstPageOf22() {
        // Adds twenty rows for book 104, with add_time days 01 to 20 of one month; %02d keeps them
        // zero-padded. With user 1's two existing rows, the server then holds 22.
        for (int i = 0; i < 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", "1");
            row.addProperty("book_id", "104");
            row.addProperty("chapter_id", "1041");
            row.addProperty("add_time", String.format("2023-01-%02d 10:00", i + 1));
            server.store.list("history").add(row);
        }
        logIn();
        show();
        App.idleUntil(() -> rows() == 20);
        return (RecyclerView) App.view(host, "history_list");
    }

    private void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, since reaching the end is what asks for the next
        // page.
        list.smoothScrollToPosition(rows() - 1);
        App.pass(500);
    }

    @Test
    public void aFailedLaterPageKeepsTheRowsShownAndIsAskedForAgain() throws Exception {
        RecyclerView list = firstPageOf22();
        // A port that was opened and closed again refuses the page 2 request.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        scrollToEnd(list);
        // The failure shows the server_exception toast, and the 20 rows stay.
        App.idleUntil(() -> host.getString(R.string.server_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, rows());

        App.pointAt(server.url());
        // Returning to the top first lets the next scroll reach the end again.
        list.scrollToPosition(0);
        App.pass(100);
        scrollToEnd(list);
        App.idleUntil(() -> server.calls("history/show/").size() == 2);
        // The server saw page 1 and then page 2: the failed request never reached it, and the
        // retry asks for page 2 again rather than page 3.
        assertEquals("[1, 2]", server.calls("history/show/").stream().map(r -> r.get("page")).collect(Collectors.toList()).toString());
        // The last two rows bring the list to 22.
        App.idleUntil(() -> rows() == 22);
    }
}
