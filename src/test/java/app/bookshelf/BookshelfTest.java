/*
 * Drives the main screen's Bookshelf tab under Robolectric against an in-process ApiServer, with
 * user 1's token stored before each test. Each test seeds rows in server.store and opens the shelf
 * through shelf(). It then acts through App's taps and the dialog on top, and checks two things:
 * the shown rows, read by texts() as indexed view ids, and the requests the server recorded in
 * calls(). Every test must leave main set, because close() tears that controller down after it.
 */
package app.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelf;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.launcher.ActivityLauncher;
import com.beltebex.nine.view.lottery.ActivityLottery;
import com.beltebex.nine.view.main.ActivityMain;
import com.beltebex.nine.view.bookshelf.batch.BatchManagementActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import testing.App;

/** The main screen's Bookshelf tab for a signed-in reader (user 1: Dragon Garden pinned, Blade of Dawn). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BookshelfTest {
    private ApiServer server;
    private ActivityController<ActivityMain> main;

    @Before
    public void serve() {
        server = App.serve();
        // Both keys are written before any activity is built, so they are in place when shelf() or
        // the launcher test opens the main screen.
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    @After
    public void close() {
        // Runs the activity down from the resumed state that setup() left, so no screen outlives
        // its test.
        main.pause().stop().destroy();
    }

    /** The main screen on its Bookshelf tab, once the sync has listed this many books. */
    private ActivityMain shelf(int books) {
        // setup() takes the activity through create, start and resume, so the tab can be tapped at
        // once.
        main = Robolectric.buildActivity(ActivityMain.class).setup();
        App.tap(main.get(), "tab_bookshelf");
        // User 1 starts with two books, so callers pass 2 plus one for each follow() row: shelf(4)
        // after two follows. Waiting on the count rather than a fixed time lets the sync finish
        // first.
        App.idleUntil(() -> texts(main.get(), "book_name").size() == books);
        return main.get();
    }

    /** Puts book on user 1's shelf on the server. */
    public static void follow(ApiServer server, String bookId, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", "1");
        row.addProperty("book_id", bookId);
        // New rows start unpinned; this is the flag the pin test later sees turn to "1".
        row.addProperty("set_top", "0");
        row.addProperty("type", type);
        // The id's third character becomes the day digit, so "102" is added one day before "103";
        // an id shorter than three characters throws here.
        row.addProperty("add_time", "2024-05-0" + bookId.charAt(2) + " 08:00");
        // Writes straight into the server's store, so the first sync lists the book only when this
        // runs before shelf().
        server.store.list("follows").add(row);
    }

    /** The texts of the shown views with this id, in screen order. */
    public static List<String> texts(Activity activity, String id) {
        App.pass(20);
        List<String> texts = new ArrayList<>();
        // Looks up id#0, id#1 and so on until the first index with no view, so the result stops at
        // a gap. Views with empty text still count, which is how the tag list can hold "".
        for (View view; (view = App.find(activity, id + "#" + texts.size())) != null; ) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Picks a row of the dialog list on top. */
    public static void pick(int row) {
        // Only an AlertDialog with a list works here. getChildAt indexes the laid-out rows, so the
        // row must be on screen.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        App.pass(20);
    }

    /**
     * Reads the quick index labels in child order; each child must be a TextView or the cast
     * throws.
     */
    private static List<String> index(Activity activity) {
        ViewGroup box = (ViewGroup) App.view(activity, "quick_box");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            labels.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void syncListsTheBooksByLetterAndSearchAndSortChangeTheList() {
        follow(server, "102", 1);
        follow(server, "103", 1);
        ActivityMain a = shelf(4);
        // The first follow/show request of a freshly opened screen carries check_time "0".
        assertEquals("0", server.calls("follow/show/").get(0).get("check_time"));
        assertEquals(3, ((TabLayout) App.view(a, "tab_layout")).getTabCount());
        // The pinned Dragon Garden leads and the rest go by name, so the two followed books fall
        // in after Blade of Dawn by letter.
        assertEquals(List.of("Dragon Garden", "Blade of Dawn", "Laughing Knights", "Tea for Two Moons"), texts(a, "book_name"));
        // Each tag is ★ for the pinned row and otherwise the first letter of the name.
        assertEquals(List.of("★", "B", "L", "T"), texts(a, "tag"));
        App.pass(600);
        // Read only after App.pass(600), the quick index lists the same tags in the same order.
        assertEquals(List.of("★", "B", "L", "T"), index(a));

        // "TEA" matches "Tea for Two Moons", so the search ignores case.
        App.type(a, "search_edit_text", "TEA");
        assertEquals(List.of("Tea for Two Moons"), texts(a, "book_name"));
        App.tap(a, "cancel_search");
        assertEquals(4, texts(a, "book_name").size());

        ((TabLayout) App.view(a, "tab_layout")).getTabAt(0).select();
        pick(2);
        // The pinned book stays first. Blade of Dawn comes next, then the two follow() rows in
        // add_time order, day 2 before day 3.
        assertEquals(List.of("Dragon Garden", "Blade of Dawn", "Tea for Two Moons", "Laughing Knights"), texts(a, "book_name"));
        assertNull(App.find(a, "quick_search_root"));
    }

    @Test
    public void pinUnpinAndUnfollowChangeTheServerAndTheShelf() {
        follow(server, "103", 1);
        ActivityMain a = shelf(3);
        // Row 2 is Laughing Knights, book 103; the first menu row pins it.
        App.longTap(a, "book_item_root#2");
        pick(0);
        // A second pinned row gets an empty tag, so the tags read ★, "", B once the pin shows.
        App.idleUntil(() -> texts(a, "tag").equals(List.of("★", "", "B")));
        assertEquals(List.of("Dragon Garden", "Laughing Knights", "Blade of Dawn"), texts(a, "book_name"));
        assertEquals("1", server.store.find("follows", "book_id", "103").get("set_top").getAsString());

        // A later sync brings the changed row again: it takes the stored row's place.
        EventBus.getDefault().post(new EventBusRefreshBookshelf(false));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) App.view(a, "swipeRefreshLayout");
        // Waiting for the spinner to stop means the second sync has finished before the call count
        // and the rows are checked.
        App.idleUntil(() -> !refresh.isRefreshing());
        // One call came when the screen opened, the second from the posted event.
        assertEquals(2, server.calls("follow/show/").size());
        assertEquals(List.of("Dragon Garden", "Laughing Knights", "Blade of Dawn"), texts(a, "book_name"));

        // Row 1 is now the pinned Laughing Knights, and the same first menu row unpins it.
        App.longTap(a, "book_item_root#1");
        pick(0);
        // Once unpinned, it returns to its place by letter, last.
        App.idleUntil(() -> texts(a, "book_name").equals(List.of("Dragon Garden", "Blade of Dawn", "Laughing Knights")));
        assertEquals("0", server.store.find("follows", "book_id", "103").get("set_top").getAsString());

        // Row 1 is Blade of Dawn, book 101. The second menu row unfollows it and button1 confirms
        // the dialog.
        App.longTap(a, "book_item_root#1");
        pick(1);
        App.tap(a, "button1");
        App.idleUntil(() -> texts(a, "book_name").equals(List.of("Dragon Garden", "Laughing Knights")));
        // The server drops the follow row rather than flagging it.
        assertNull(server.store.find("follows", "book_id", "101"));
    }

    @Test
    public void anUnfollowThatFailedLeavesItsBookWhenAnotherIsUnfollowed() throws Exception {
        follow(server, "103", 1);
        ActivityMain a = shelf(3);
        // A socket on a free loopback port is opened and closed at once, which leaves a port
        // nothing listens on, so requests sent there fail to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        App.longTap(a, "book_item_root#1");
        pick(1);
        App.tap(a, "button1");
        App.idleUntil(() -> a.getString(R.string.server_exception).equals(ShadowToast.getTextOfLatestToast()));
        // The failed unfollow of Blade of Dawn keeps every book on the shelf.
        assertEquals(List.of("Dragon Garden", "Blade of Dawn", "Laughing Knights"), texts(a, "book_name"));

        // Back on the live server, unfollowing row 2, Laughing Knights, succeeds.
        App.pointAt(server.url());
        App.longTap(a, "book_item_root#2");
        pick(1);
        App.tap(a, "button1");
        App.idleUntil(() -> !texts(a, "book_name").contains("Laughing Knights"));
        // The first destroy call the server saw names only 103: the failed request never reached
        // it, and Blade of Dawn's id is not sent again with the next one.
        assertEquals("103", server.calls("follow/destroy/").get(0).get("book_ids"));
        assertEquals(List.of("Dragon Garden", "Blade of Dawn"), texts(a, "book_name"));
    }

    @Test
    public void closingTheMenuBringsBackTheIndexAndTheGift() {
        ActivityMain a = shelf(2);
        App.tap(a, "gift_root");
        App.longTap(a, "book_item_root#0");
        // cancel() closes the menu without picking a row; both the index and the small gift must
        // then be shown again.
        ShadowDialog.getLatestDialog().cancel();
        App.pass(20);
        assertTrue(App.view(a, "quick_search_root").isShown());
        assertTrue(App.view(a, "gift_small").isShown());
    }

    @Test
    public void batchManagementUnfollowsTheSelectedBooksEachOnce() {
        ActivityMain a = shelf(2);
        App.longTap(a, "book_item_root#0");
        // The third menu row starts batch management with comeFrom 1.
        pick(2);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("comeFrom", 0));
        // Robolectric only records the started intent, so the batch screen is built from it here.
        BatchManagementActivity batch = Robolectric.buildActivity(BatchManagementActivity.class, intent).setup().get();
        // Row 1 is selected before select_all, yet the ids read "101,104": a book selected twice
        // is still sent once.
        App.tap(batch, "book_item_root#1");
        App.tap(batch, "select_all");
        App.tap(batch, "delete");
        App.tap(batch, "button1");
        App.idleUntil(() -> texts(batch, "book_name").isEmpty());
        assertEquals("101,104", server.calls("follow/destroy/").get(0).get("book_ids"));
        assertTrue(server.store.objects("follows").isEmpty());
        // The main screen behind the batch screen then shows add_root.
        App.idleUntil(() -> App.find(a, "add_root") != null);
    }

    @Test
    public void theGiftOpensARandomBookAndTheSmallGiftTheLottery() {
        ActivityMain a = shelf(2);
        App.tap(a, "gift_click");
        // peekNextStartedActivity checks without taking the intent, which getNextStartedActivity
        // then takes.
        App.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        // The opened book is the one named in the answer to the server's first elite/random call.
        assertEquals(server.calls("elite/random/").get(0).answer.get("book_id").getAsString(), book.getStringExtra("book_id"));

        App.tap(a, "gift_small");
        assertEquals(ActivityLottery.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowWhoseBookHasNoNameShowsTheLastReadChapterOnItsOwnLine() {
        // Removing both fields from book 101 before the sync leaves its row without a name and
        // without a latest chapter title.
        JsonObject book = server.store.find("books", "id", "101");
        book.remove("name");
        book.remove("last_chapter_title");
        ActivityMain a = shelf(2);
        // Row 0 is the pinned Dragon Garden and row 1 is book 101. Book 101's last read chapter
        // shows in last_read_chapter_title and its last_chapter_title is empty, while row 0 is the
        // reverse.
        assertEquals(List.of("", "Chapter 2"), texts(a, "last_read_chapter_title"));
        assertEquals(List.of("Chapter 2", ""), texts(a, "last_chapter_title"));
    }

    @Test
    public void withCheckResultOnlyTheFollowingTabShows() {
        // Set before the launcher starts, because the tab count is read on the main screen the
        // launcher opens.
        server.store.config().addProperty("check_result", true);
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        App.idleUntil(launcher::isFinishing);
        // The screen is built from the launcher's intent and kept in main, so close() can tear it
        // down.
        main = Robolectric.buildActivity(ActivityMain.class, shadowOf(launcher).getNextStartedActivity()).setup();
        App.tap(main.get(), "tab_bookshelf");
        App.pass(20);
        TabLayout tabs = (TabLayout) App.view(main.get(), "tab_layout");
        assertEquals(1, tabs.getTabCount());
        assertEquals("Following", tabs.getTabAt(0).getText().toString());
    }
}
