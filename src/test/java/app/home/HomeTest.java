/*
 * Robolectric tests of the Home tab, run by opening the main activity against a local API server.
 * Each test gets a fresh server from App.serve before it starts, and often edits that server's
 * stored data or the shared preferences before calling open(), so the first load already sees the
 * changes. App.idleUntil then runs the main looper until the asynchronous loads show up in the
 * views, and the assertions read the views found by their id names. Once the test ends, close()
 * winds down the activity controller that open() stored, so every test has to call open().
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltebex.nine.entity.login.EventBusRefreshAD;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.feedback.FeedbackActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.gold_vip.ActivityGoldVip;
import com.beltebex.nine.view.main.ActivityMain;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.google.gson.JsonArray;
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

import java.net.InetAddress;
import java.net.ServerSocket;

import apiserver.ApiServer;
import apiserver.Request;
import app.config.ConfigKeys;
import testing.App;

/** The Home tab as the main screen shows it first: its sections, retry, banners, hot comments and likes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest {
    /**
     * A new server per test; tests edit its store lists before opening the screen, and read
     * calls(path) to see which requests the screen sent and with what fields.
     */
    private ApiServer server;
    private ActivityController<ActivityMain> controller;
    /**
     * Values written here are expected to change what the screen does, such as login state or menu
     * modes, so they must be written before open() or before the action that reads them.
     */
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void serve() {
        server = App.serve();
    }

    @After
    public void close() {
        // Runs pause, stop and destroy in lifecycle order; controller is only set by open(), so a
        // test that never opened the screen would fail here with a NullPointerException.
        controller.pause().stop().destroy();
    }

    private ActivityMain open() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views are laid out and can be looked up by id name right away.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        return controller.get();
    }

    private static int rows(ActivityMain main, String list) {
        // Counts the items in the adapter of the RecyclerView with that id name; the adapter must
        // already be attached, or getAdapter() returns null and the call throws.
        return ((RecyclerView) App.view(main, list)).getAdapter().getItemCount();
    }

    @Test
    public void homeLoadsEverySectionAndRetriesWhenTheServerIsDown() throws Exception {
        // Asks for port 0 so the system picks a free loopback port, then closes the socket as the
        // try block ends, leaving an address where nothing listens, so every request fails to
        // connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ActivityMain main = open();
        // The failed load shows a snackbar with an action; waiting for it shows the failure path
        // has finished before the list is checked to be empty.
        App.idleUntil(() -> App.find(main, "snackbar_action") != null);
        assertEquals(0, rows(main, "og_book_recycler_view"));

        // Points the app back at the live server before tapping retry, so the retried load
        // succeeds.
        App.pointAt(server.url());
        App.tap(main, "snackbar_action");
        // Waits until the comment list has rows, then checks every section at once.
        App.idleUntil(() -> rows(main, "comment_recycler_view") > 0);
        // The banner view holds its ViewPager as its first child, and the pager adapter should
        // have one page for each of the three seeded banners.
        assertEquals(3, ((ViewPager) ((ViewGroup) App.view(main, "banner")).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, rows(main, "og_book_recycler_view"));
        assertEquals(4, rows(main, "hot_update_recycler_view"));
        assertEquals("Laughing Knights(Chapter 1)", ((TextView) App.view(main, "hot_update_book_name")).getText().toString());
        assertEquals(4, rows(main, "category_recycler_view"));
        assertEquals(4, rows(main, "for_you_recycler_view"));
        // The comment list always shows one row more than the comments loaded: 3 comments give 4
        // rows here, and 20 and 25 comments give 21 and 26 rows in the paging test.
        assertEquals(3 + 1, rows(main, "comment_recycler_view"));
        assertEquals("The forge scenes are beautiful.", ((TextView) App.view(main, "comment#0")).getText().toString());

        RecyclerView hotUpdates = (RecyclerView) App.view(main, "hot_update_recycler_view");
        // Scrolls one item width plus 50 px so the carousel moves past the first item; the one
        // hot_update_book_name label should then change to the later item's name.
        hotUpdates.smoothScrollBy(hotUpdates.getChildAt(0).getWidth() + 50, 0);
        App.idleUntil(() -> "Blade of Dawn(Chapter 3)".equals(((TextView) App.view(main, "hot_update_book_name")).getText().toString()));

        // The first root_view row should open the book screen for book 102.
        App.tap(main, "root_view#0");
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("102", book.getStringExtra("book_id"));
    }

    @Test
    public void aBannerOpensWhatItsTypeSaysEvenAfterATestBanner() {
        // A banner flagged with test "1" that names a type and go_id of its own is put in front of
        // the seeded banners.
        JsonObject test = new JsonObject();
        test.addProperty("test", "1");
        test.addProperty("type", "2");
        test.addProperty("go_id", "104");
        test.addProperty("cover", server.url() + "images/banner/0.png");
        JsonArray banners = server.store.list("banners");
        // Takes a deep copy before calling set(), because set() overwrites the live list; without
        // it, seed 0 would be lost when index 0 is replaced.
        JsonArray seed = banners.deepCopy();
        banners.set(0, test);
        banners.set(1, seed.get(0));
        banners.set(2, seed.get(1));
        // The list now has four entries: the test banner and then seeds 0, 1 and 2 in order.
        banners.add(seed.get(2));
        ActivityMain main = open();
        ViewPager pages = (ViewPager) ((ViewGroup) App.view(main, "banner")).getChildAt(0);
        // The pager is expected to end up with three page views from the four stored banners; the
        // clicks below depend on both the adapter and the views being there.
        App.idleUntil(() -> pages.getAdapter() != null && pages.getChildCount() == 3);

        // The three pages open, in order, book 101, the person page of user 2, and the VIP screen,
        // so they are the seeded banners, not the flagged one.
        pages.getChildAt(0).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("book_id"));
        pages.getChildAt(1).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getStringExtra("user_id"));
        assertEquals("artist", person.getStringExtra("user_name"));
        // The default of -1 makes a missing is_vip extra fail the check, so the test can tell it
        // apart from a sent 0.
        assertEquals(0, person.getIntExtra("is_vip", -1));
        pages.getChildAt(2).performClick(); // the VIP link
        assertEquals(ActivityGoldVip.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotCommentsPageIn() {
        // Adds 22 copies of comment 1 with cmt_id 10 to 31, which with the three seeded comments
        // makes 25 in all: 20 on the first page and 5 on the second.
        for (int i = 0; i < 22; i++) {
            JsonObject comment = server.store.objects("comments").get(1).deepCopy();
            comment.addProperty("cmt_id", String.valueOf(10 + i));
            server.store.list("comments").add(comment);
        }
        ActivityMain main = open();
        RecyclerView comments = (RecyclerView) App.view(main, "comment_recycler_view");
        App.idleUntil(() -> comments.getAdapter().getItemCount() == 20 + 1);

        // the reader scrolls down to the end (again, when the turning banner stopped the scroll on the way)
        App.idleUntil(() -> {
            // Scrolls only when the list is idle and page 2 has not yet been requested, so a
            // scroll that was cut short is started again, and no scroll is started once the
            // request has gone out.
            if (comments.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && server.calls("comments/hot/").isEmpty()) {
                comments.smoothScrollToPosition(20);
            }
            return comments.getAdapter().getItemCount() == 25 + 1;
        });
        // The scroll condition needs this path to have no calls before the first load, so the
        // first page comes some other way; the first call on this path must ask for page 2 with 20
        // comments per page.
        Request page = server.calls("comments/hot/").get(0);
        assertEquals("2", page.get("page"));
        assertEquals("20", page.get("page_size"));
    }

    @Test
    public void aCommentWithoutStarsShowsNoStarsInARowThatShowedARatedOne() {
        // Adds 17 copies without stars and with a fixed add_time, making 3 rated plus 17 unrated,
        // 20 comments, which all fit on the first page.
        for (int i = 0; i < 17; i++) {
            JsonObject comment = server.store.objects("comments").get(1).deepCopy();
            comment.addProperty("cmt_id", String.valueOf(10 + i));
            comment.addProperty("add_time", "2024-01-01 00:00");
            comment.remove("stars");
            server.store.list("comments").add(comment);
        }
        ActivityMain main = open();
        RecyclerView comments = (RecyclerView) App.view(main, "comment_recycler_view");
        App.idleUntil(() -> comments.getAdapter().getItemCount() == 20 + 1);
        // The first row holds a rated comment with 5 stars, so that row's rating bar has been set
        // before its view is recycled.
        assertEquals(5f, ((RatingBar) comments.getChildAt(0).findViewById(R.id.ratingBar)).getRating(), 0f);

        // the reader drags the list to its end: the rows of the three rated comments come back for unrated ones
        for (int step = 0; step < 500 && comments.canScrollVertically(1); step++) {
            comments.scrollBy(0, 40);
        }
        // Rows without a rating bar, such as the extra row, are skipped; every row that has one
        // must be at position 3 or later and show 0 stars, so a recycled view from a rated comment
        // must not keep its 5 stars.
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            if (row.findViewById(R.id.ratingBar) != null) {
                assertTrue(comments.getChildAdapterPosition(row) >= 3);
                assertEquals(0f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);
            }
        }
    }

    @Test
    public void aLikeNeedsTheLoginAndThenTogglesTheCommentAndTheRowOpensItsBookAndReport() {
        ActivityMain main = open();
        // Waits for the like control of the first comment row to exist before tapping it.
        App.idleUntil(() -> App.find(main, "like_root#0") != null);
        App.tap(main, "like_root#0");
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // While logged out, the tap opens login and sends no like request.
        assertTrue(server.calls("comment_like/create/").isEmpty());

        // A stored user id and token count as logged in; the token is expected as a field of the
        // like request.
        prefs.putString2("key_user_id", "2");
        prefs.putString2("key_token", "token-artist");
        App.tap(main, "like_root#0");
        App.idleUntil(() -> server.calls("comment_like/create/").size() == 1);
        // The like count goes from 2 to 3 after the create call; the second tap undoes it with a
        // destroy call and shows 2 again.
        assertEquals("3", ((TextView) App.view(main, "like_num#0")).getText().toString());
        Request like = server.calls("comment_like/create/").get(0);
        assertEquals("101", like.get("book_id"));
        assertEquals("1", like.get("cmt_id"));
        assertEquals("token-artist", like.get("token"));

        App.tap(main, "like_root#0");
        App.idleUntil(() -> server.calls("comment_like/destroy/").size() == 1);
        assertEquals("2", ((TextView) App.view(main, "like_num#0")).getText().toString());

        View row = ((RecyclerView) App.view(main, "comment_recycler_view")).getChildAt(0);
        // The book name opens comment 1's book with from set to "comment", and the report icon
        // opens feedback with style 21 and the comment id.
        row.findViewById(R.id.book_name).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("book_id"));
        assertEquals("comment", book.getStringExtra("from"));
        row.findViewById(R.id.ivFeedback).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(21, report.getIntExtra("style", 0));
        assertEquals("1", report.getStringExtra("cmt_id"));
    }

    @Test
    public void theGoldMenuFollowsItsSettingsAndRemoveAdsHidesTheAdArea() {
        // With mode 1 and the switch still unset, the toolbar menu has no get-gold item.
        prefs.putInt2(ConfigKeys.KEY_GOLD_MENU_MODE, 1);
        ActivityMain main = open();
        Toolbar toolbar = (Toolbar) App.view(main, "custom_toolbar");
        assertNotNull(toolbar.getMenu());
        assertEquals(null, toolbar.getMenu().findItem(R.id.menu_get_gold));
        prefs.putInt2(ConfigKeys.KEY_GOLD_MENU_SWITCH, 1);
        // Turning the switch on and invalidating the menu adds the item once App.pass has let the
        // menu be rebuilt.
        main.invalidateOptionsMenu();
        App.pass(10);
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_get_gold));
        toolbar.getMenu().performIdentifierAction(R.id.menu_get_gold, 0);
        assertEquals(ActivityGoldVip.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The ad area is checked right after the post, with no idling, so the subscriber must hide
        // it while the post is being handled.
        EventBus.getDefault().post(new EventBusRefreshAD());
        assertEquals(View.GONE, main.findViewById(R.id.native_ad_container).getVisibility());
    }
}
