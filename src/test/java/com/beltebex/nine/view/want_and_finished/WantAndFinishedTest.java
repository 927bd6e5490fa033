/*
 * Exercises the want-to-read and finished lists against the API server, reached from the bookshelf
 * tab of the main activity. Each test seeds follows through BookshelfTest.follow, opens the
 * bookshelf and then the lists screen from the intent its "more" button starts. page finds a
 * list's view by fragment class, and firstBook reads that list's top title after letting 20 ms
 * pass. The tests check both what each list shows and what the server recorded.
 */
package com.beltebex.nine.view.want_and_finished;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.bookshelf.BookshelfTest;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.main.ActivityMain;
import com.beltebex.nine.view.bookshelf.batch.BatchManagementActivity;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import testing.App;

/** The want-to-read and finished lists, opened from the bookshelf's "more" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WantAndFinishedTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        // A token and a user id make the screens act for a logged-in user.
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    /**
     * Throws with the fragment class name when no fragment of that type is attached, instead of
     * returning null.
     */
    private static View page(WantAndFinishedBookListActivity a, Class<? extends Fragment> type) {
        for (Fragment fragment : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Returns null when the list shows no row, which the tests use to wait for an emptied list.
     */
    private static String firstBook(View page) {
        App.pass(20);
        View row = page.findViewById(R.id.book_item_root);
        return row == null ? null : ((TextView) row.findViewById(R.id.book_name)).getText().toString();
    }

    @Test
    public void aBookMovedToWantToReadIsPinnedUnpinnedAndUnfollowedThere() {
        BookshelfTest.follow(server, "103", 3);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain a = main.get();
        App.tap(a, "tab_bookshelf");
        // The shelf loads from the server, so the test waits until two titles are shown.
        App.idleUntil(() -> BookshelfTest.texts(a, "book_name").size() == 2);

        App.longTap(a, "book_item_root#1");
        // BookshelfTest.pick(2) chooses the entry that starts the batch screen, which is built
        // from the intent the main activity started.
        BookshelfTest.pick(2);
        BatchManagementActivity batch = Robolectric.buildActivity(BatchManagementActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // Selects the second row and moves it; once the batch list has one row left, the server's
        // follow for book 101 must have type 2.
        App.tap(batch, "book_item_root#1");
        App.tap(batch, "move");
        BookshelfTest.pick(1);
        App.idleUntil(() -> BookshelfTest.texts(batch, "book_name").size() == 1);
        assertEquals(2, server.store.find("follows", "book_id", "101").get("type").getAsInt());

        App.tap(a, "more_book");
        Intent intent = shadowOf(a).getNextStartedActivity();
        WantAndFinishedBookListActivity lists = Robolectric.buildActivity(WantAndFinishedBookListActivity.class, intent)
                .setup().get();
        View want = page(lists, WantBookListFragment.class);
        assertEquals("Blade of Dawn", firstBook(want));
        assertEquals("Laughing Knights", firstBook(page(lists, FinishedBookListFragment.class)));

        // The same menu entry toggles: the first pick(0) pins the row and shows its top_flag, the
        // second unpins it. The server first gets set_top "1", then cancel_top with set_top "0".
        want.findViewById(R.id.book_item_root).performLongClick();
        BookshelfTest.pick(0);
        App.idleUntil(() -> want.findViewById(R.id.top_flag).isShown());
        assertEquals("1", server.calls("follow/set_top/").get(0).get("set_top"));
        assertEquals("1", server.store.find("follows", "book_id", "101").get("set_top").getAsString());

        want.findViewById(R.id.book_item_root).performLongClick();
        BookshelfTest.pick(0);
        App.idleUntil(() -> !want.findViewById(R.id.top_flag).isShown());
        assertEquals("0", server.calls("follow/cancel_top/").get(0).get("set_top"));

        want.findViewById(R.id.book_item_root).performLongClick();
        BookshelfTest.pick(1);
        // Unfollowing must delete the server's follow record and empty the list; firstBook
        // returning null shows the row is gone, and the no_data view takes its place.
        App.idleUntil(() -> firstBook(want) == null);
        assertNull(server.store.find("follows", "book_id", "101"));
        assertEquals(View.VISIBLE, want.findViewById(R.id.no_data).getVisibility());
        main.pause().stop().destroy();
    }

    @Test
    public void aSearchAfterThePhoneIsTurnedFiltersTheListsShown() {
        // One book is seeded on each type; as the first test shows, type 3 books appear on the
        // finished list.
        BookshelfTest.follow(server, "102", 2);
        BookshelfTest.follow(server, "103", 3);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain a = main.get();
        App.tap(a, "tab_bookshelf");
        App.idleUntil(() -> BookshelfTest.texts(a, "book_name").size() == 2);

        App.tap(a, "more_book");
        ActivityController<WantAndFinishedBookListActivity> controller = Robolectric.buildActivity(
                WantAndFinishedBookListActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        assertEquals("Laughing Knights", firstBook(page(controller.get(), FinishedBookListFragment.class)));
        // recreate rebuilds the activity as a configuration change does, so the search runs on the
        // rebuilt fragments; lists must be read from controller.get() after it to get the new
        // instance.
        controller.recreate();
        WantAndFinishedBookListActivity lists = controller.get();
        App.pass(20);
        Toolbar toolbar = lists.findViewById(R.id.custom_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("Tea", true);
        assertEquals("Tea for Two Moons", firstBook(page(lists, WantBookListFragment.class)));
        assertNull(firstBook(page(lists, FinishedBookListFragment.class)));
        main.pause().stop().destroy();
    }
}
