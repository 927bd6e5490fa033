/*
 * Opens the main screen's Discover tab against the in-process ApiServer with no user signed in,
 * and checks its three pager pages: popular, latest and directory, in that child-fragment order.
 * openDiscover() hands back the pages, list() and text() read their RecyclerViews by laid-out row,
 * and cell() finds directory entries by their text. Tests click those entries and read the intent
 * Robolectric recorded. Failures come from pointing the app at a closed loopback port and then
 * back at server.url().
 */
package app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltebex.nine.view.category.CategoryBookListActivity;
import com.beltebex.nine.view.main.ActivityMain;
import com.beltebex.nine.view.newbook.NewBookActivity;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import apiserver.ApiServer;
import testing.App;

/** The Discover tab: popular, latest and the directory, the directory's ways into the category list, the reload row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DiscoverTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    /** The main screen's Discover tab; its three pages are the pager's fragments. */
    private static List<Fragment> openDiscover(ActivityMain main) {
        App.tap(main, "tab_discover");
        // Waits both for the fragment tagged "tab2" and for its three child fragments. Tests then
        // index the returned list as 0 popular, 1 latest, 2 directory.
        App.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments().size() == 3);
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments();
    }

    private static RecyclerView list(Fragment page) {
        // requireView() throws while the page has no view.
        return page.requireView().findViewById(R.id.recycler_view);
    }

    /** The text of view id in row n of the list, or null while there is no such row. */
    private static String text(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out rows, not adapter positions, so row 3 stays null until four
        // rows are on screen.
        View item = list.getChildAt(row);
        TextView view = item == null ? null : item.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The directory cell with this text. */
    private static View cell(View root, String text) {
        // Searches depth first and returns the first TextView whose whole text equals the given
        // text, so "L" matches only a cell that reads exactly L.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing under root matches; the refresh test uses this to show a genre is
        // absent.
        return null;
    }

    @Test
    public void discoverLoadsPopularLatestAndDirectoryWhichOpensTheCategoryLists() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        List<Fragment> pages = openDiscover(main);
        RecyclerView popular = list(pages.get(0));
        RecyclerView latest = list(pages.get(1));
        RecyclerView directory = list(pages.get(2));
        // A fourth row in both book lists and three directory children mark the first pages as
        // loaded.
        App.idleUntil(() -> text(popular, 3, R.id.book_name) != null && text(latest, 3, R.id.book_name) != null
                && directory.getChildCount() == 3);

        // most viewed first; latest update first, with its time
        assertEquals("Dragon Garden", text(popular, 0, R.id.book_name));
        assertEquals("Ora Penn | Fantasy", text(popular, 0, R.id.book_subtitle));
        assertEquals("22040 views", text(popular, 0, R.id.all_views));
        assertEquals("Laughing Knights", text(latest, 0, R.id.book_name));
        assertEquals("2024-05-05 08:00", text(latest, 0, R.id.book_update_time));
        // Each endpoint was asked once while the pages opened.
        assertEquals(1, server.calls("elite/hot/").size());
        assertEquals(1, server.calls("book/category/").size());

        // Each getNextStartedActivity takes the intent recorded by the click just before it, so
        // the clicks are checked one at a time.
        cell(directory, "Fantasy").performClick();
        Intent genre = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryBookListActivity.class.getName(), genre.getComponent().getClassName());
        // Extras are strings: the genre id "4" and its name.
        assertEquals("4", genre.getStringExtra("category_id"));
        assertEquals("Fantasy", genre.getStringExtra("category_name"));
        cell(directory, "L").performClick();
        // Letter cells send alphabetic, Completed sends status "1", and New books opens a
        // different screen.
        assertEquals("L", shadowOf(main).getNextStartedActivity().getStringExtra("alphabetic"));
        cell(directory, "Completed").performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("status"));
        cell(directory, "New books").performClick();
        assertEquals(NewBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPullToRefreshShowsTheDirectorysNewGenres() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Fragment directory = openDiscover(main).get(2);
        App.idleUntil(() -> list(directory).getChildCount() == 3);
        assertNull(cell(list(directory), "Horror"));

        JsonObject horror = new JsonObject();
        horror.addProperty("id", "5");
        horror.addProperty("name", "Horror");
        // The new genre exists only in the store, so only a fresh book/category request can show
        // it.
        server.store.list("categories").add(horror);
        ((SwipeRefreshLayout.OnRefreshListener) directory).onRefresh();
        // Both the second category request and the new cell are awaited before the click.
        App.idleUntil(() -> server.calls("book/category/").size() == 2 && cell(list(directory), "Horror") != null);
        cell(list(directory), "Horror").performClick();
        assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("category_id"));
    }

    @Test
    public void aFailedFirstPageShowsTheReloadRowWhichLoadsAgain() throws Exception {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Built after the port change, so each page's first request fails.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        List<Fragment> pages = openDiscover(main);
        for (Fragment page : pages) {
            // A failed first page leaves one row holding reload_btn.
            App.idleUntil(() -> list(page).getChildCount() == 1 && list(page).getChildAt(0).findViewById(R.id.reload_btn) != null);
        }

        App.pointAt(server.url());
        for (Fragment page : pages) {
            // Each reload asks again, now of the live server.
            list(page).getChildAt(0).findViewById(R.id.reload_btn).performClick();
        }
        App.idleUntil(() -> text(list(pages.get(0)), 0, R.id.book_name) != null
                && text(list(pages.get(1)), 0, R.id.book_name) != null && list(pages.get(2)).getChildCount() == 3);
        assertNotNull(cell(list(pages.get(2)), "Fantasy"));
    }
}
