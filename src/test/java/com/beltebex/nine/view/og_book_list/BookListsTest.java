/*
 * Adds 20 low-ranked copies of a seed book, opens the Home "more" screens, and reads each screen's
 * private items list by reflection. pageToTheEnd waits for a 21-row first page, scrolls to row 20
 * and waits for the EntityNoMore end row. The race tests hold the server's lock so that two
 * requests are out at once. An adapter observer snapshots the list at each onChanged, and the list
 * must change exactly once, to the newest request's first page.
 */
package com.beltebex.nine.view.og_book_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.entity.common.BookInfo;
import com.beltebex.nine.entity.common.EntityNoMore;
import com.beltebex.nine.view.category_love.CategoryLoveBookListActivity;
import com.beltebex.nine.view.for_you.ForYouBookListActivity;
import com.beltebex.nine.view.newbook.NewBookActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import testing.App;

/** The "more" lists of the Home tab (and the directory's new books): each pages to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BookListsTest {
    private ApiServer server;

    /** 20 more original, new books (22 of each with the seed's), each read and rated less than any seed book. */
    @Before
    public void serve() {
        server = App.serve();
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps the edits below off the seed book itself.
            JsonObject book = server.store.objects("books").get(1).deepCopy();
            // Ids 200 to 219 stay clear of the seed ids, so every copy is a separate book.
            book.addProperty("id", String.valueOf(200 + i));
            book.addProperty("name", "Copy " + i);
            book.addProperty("all_views", "1");
            book.addProperty("rate_star", "1.0");
            // One view, a 1.0 rating and an old modify time put the copies last in the hot, rate
            // and update sorts.
            book.addProperty("modify_time", "2000-01-01 00:00");
            server.store.list("books").add(book);
        }
    }

    /** Waits for the first page (a full page ends in a load-more row), scrolls to its end and waits for the last. */
    private static List<Object> pageToTheEnd(Activity screen, String list) {
        RecyclerView recyclerView = (RecyclerView) App.view(screen, list);
        // This is the activity's own list, so the waits below see each change as the activity
        // makes it.
        List<Object> items = ReflectionHelpers.getField(screen, "items");
        // 21 rows are 20 books and the load-more row.
        App.idleUntil(() -> items.size() == 21);
        recyclerView.smoothScrollToPosition(20);
        // The last row turning into EntityNoMore shows that the final page has been added.
        App.idleUntil(() -> items.get(items.size() - 1) instanceof EntityNoMore);
        return items;
    }

    private static String first(List<Object> items) {
        return ((BookInfo) items.get(0)).getName();
    }

    /** The list's rows at each change the adapter is told of from now on. */
    private static List<List<Object>> changes(RecyclerView list, List<Object> items) {
        List<List<Object>> shown = new ArrayList<>();
        // Only onChanged is observed, and each snapshot copies items, because the list keeps
        // changing after the callback.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(new ArrayList<>(items));
            }
        });
        return shown;
    }

    /** The list changed once, to a first page (20 books and the load-more row) that starts with first. */
    private static void assertShownOnce(List<List<Object>> shown, String first) {
        assertEquals(1, shown.size());
        assertEquals(21, shown.get(0).size());
        assertEquals(first, first(shown.get(0)));
    }

    @Test
    public void originalBooksPageToTheEndInEachOfTheFourSorts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OgBookListActivity.class);
        OgBookListActivity screen = Robolectric.buildActivity(OgBookListActivity.class, intent).setup().get();
        List<Object> items = pageToTheEnd(screen, "og_book_list");
        // 22 books and the end row.
        assertEquals(22 + 1, items.size());
        assertEquals("Tea for Two Moons", first(items));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) App.view(screen, "swipeRefreshLayout");
        // Each entry holds the tab's view id, the sort value the request must carry, and the book
        // expected first.
        String[][] sorts = {{"sort_hot", "hot", "Dragon Garden"}, {"sort_rate", "rate", "Dragon Garden"},
                {"sort_new", "new", "Copy 19"}, {"sort_update", "update", "Tea for Two Moons"}};
        for (String[] sort : sorts) {
            // The count taken before the tap is the index of the request this tap makes.
            int calls = server.calls("book/original/").size();
            App.tap(screen, sort[0]);
            App.idleUntil(() -> !refresh.isRefreshing());
            // A new sort replaces the list with a first page of 21 rows.
            assertEquals(21, items.size());
            assertEquals(sort[1], server.calls("book/original/").get(calls).get("sort"));
            assertEquals(sort[2], first(items));
        }
    }

    /**
     * A sort tab tapped while the next page loads, and the next page scrolled to while a tab loads: the list shows
     * the new sort's first page alone. The test holds the server (its serve is synchronized) so both requests are out.
     */
    @Test
    public void aTabAndTheNextPageAskedTogetherShowTheTabsFirstPageOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OgBookListActivity.class);
        OgBookListActivity screen = Robolectric.buildActivity(OgBookListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) App.view(screen, "og_book_list");
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) App.view(screen, "swipeRefreshLayout");
        List<Object> items = ReflectionHelpers.getField(screen, "items");
        App.idleUntil(() -> items.size() == 21);
        List<List<Object>> shown = changes(list, items);

        // Holding the server's monitor delays its answers until the block ends, so the next-page
        // request and the sort request are both pending.
        synchronized (server) {
            list.smoothScrollToPosition(20);
            // The spinner shows once the next-page load has started.
            App.idleUntil(refresh::isRefreshing);
            App.tap(screen, "sort_hot");
        }
        // Three book/original/ requests: the first page, the next page and the hot sort.
        App.idleUntil(() -> server.calls("book/original/").size() == 3 && !refresh.isRefreshing());
        App.pass(300);
        // A single change to hot's first page means the late next-page answer was not added to it.
        assertShownOnce(shown, "Dragon Garden");

        shown.clear();
        list.scrollToPosition(0);
        // Back at the top, with a short pause to settle, before the second order: the tab first,
        // then the next page.
        App.pass(50);
        synchronized (server) {
            App.tap(screen, "sort_update");
            list.smoothScrollToPosition(20);
            // Waits until row 20 is visible and the scroll has stopped, so the next page is asked
            // while the sort request is still held.
            App.idleUntil(() -> rows.findLastVisibleItemPosition() == 20 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        App.idleUntil(() -> !refresh.isRefreshing());
        App.pass(300);
        assertShownOnce(shown, "Tea for Two Moons");
    }

    /** The same on a paged list (for you): a pull while the next page loads, and the next page while a pull loads. */
    @Test
    public void aPullAndTheNextPageAskedTogetherShowThePullsFirstPageOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForYouBookListActivity.class);
        ForYouBookListActivity screen = Robolectric.buildActivity(ForYouBookListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) App.view(screen, "recycler_view");
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) App.view(screen, "swipeRefreshLayout");
        List<Object> items = ReflectionHelpers.getField(screen, "items");
        App.idleUntil(() -> items.size() == 21);
        String top = first(items);
        List<List<Object>> shown = changes(list, items);

        synchronized (server) {
            list.smoothScrollToPosition(20);
            // One for_you request and page reaching 2 show that the next-page load has started.
            App.idleUntil(() -> server.calls("book/for_you/").size() == 1 && ReflectionHelpers.<Integer>getField(screen, "page") == 2);
            // Called directly, as a pull would.
            screen.onRefresh();
        }
        App.idleUntil(() -> server.calls("book/for_you/").size() == 3 && !refresh.isRefreshing());
        App.pass(300);
        // A pull reloads the same first page, so it must start with the book first seen.
        assertShownOnce(shown, top);

        shown.clear();
        list.scrollToPosition(0);
        App.pass(50);
        synchronized (server) {
            screen.onRefresh();
            list.smoothScrollToPosition(20);
            App.idleUntil(() -> rows.findLastVisibleItemPosition() == 20 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        App.idleUntil(() -> !refresh.isRefreshing());
        App.pass(300);
        assertShownOnce(shown, top);
    }

    @Test
    public void forYouNewAndFavouriteGenreBooksPageToTheEnd() {
        Class<?>[] screens = {ForYouBookListActivity.class, NewBookActivity.class, CategoryLoveBookListActivity.class};
        String[] paths = {"book/for_you/", "elite/new_book/", "category/love/"};
        // Expected book counts per screen; the list adds the end row to each, and the book just
        // before it must be a BookInfo.
        int[] books = {24, 22, 24};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[i]);
            Activity screen = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            List<Object> items = pageToTheEnd(screen, "recycler_view");
            assertEquals(books[i] + 1, items.size());
            assertTrue(items.get(books[i] - 1) instanceof BookInfo);
            // The second request of each screen asked for page "2".
            assertEquals("2", server.calls(paths[i]).get(1).get("page"));
        }
    }
}
