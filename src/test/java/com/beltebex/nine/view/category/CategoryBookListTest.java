/*
 * Checks the category book list opened with a genre id or a letter, against a fake server that
 * records each filter request. A helper waits for loading to end, checks that the list ends in the
 * "no more" row, and collects the book names in row order. Each filter chip, sort entry or tag tap
 * sends a new request, so the request for the n-th change is call n, after the initial load at
 * call 0. The tests check both the names shown and the parameters each request carried.
 */
package com.beltebex.nine.view.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** The category list as the directory opens it: by genre or letter, narrowed and ordered by its filters and tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CategoryBookListTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    private static CategoryBookListActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryBookListActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(CategoryBookListActivity.class, intent).setup().get();
    }

    /** The book names shown once the request has been answered. */
    private static List<String> books(CategoryBookListActivity list) {
        // Waits for the pull-to-refresh spinner to stop, then requires the list's last row to be
        // the "no more" text before reading names.
        App.idleUntil(() -> !((SwipeRefreshLayout) App.view(list, "swipeRefreshLayout")).isRefreshing());
        assertEquals(list.getString(R.string.no_more), text(list, "book_list", -1));
        List<String> names = new ArrayList<>();
        // Reads "book_name#0", "#1" and on until the first missing index, so the names come in
        // screen order.
        for (int i = 0; App.find(list, "book_name#" + i) != null; i++) {
            names.add(((TextView) App.view(list, "book_name#" + i)).getText().toString());
        }
        return names;
    }

    /** The text of the last row of a list (-1) or of row n, or null. */
    private static String text(CategoryBookListActivity list, String id, int n) {
        RecyclerView view = (RecyclerView) App.view(list, id);
        // -1 picks the last laid-out child, e.g. 5 children give index 4; an index out of range,
        // or a child that is not a TextView, gives null.
        int at = n < 0 ? view.getChildCount() - 1 : n;
        return at < 0 || at >= view.getChildCount() || !(view.getChildAt(at) instanceof TextView)
                ? null : ((TextView) view.getChildAt(at)).getText().toString();
    }

    @Test
    public void aGenreListIsNarrowedByTheStatusFilters() {
        CategoryBookListActivity list = open("category_id", "4");
        assertEquals(List.of("Blade of Dawn", "Dragon Garden"), books(list));
        // The filter chips come from the server, so the test waits until the third chip reads
        // Completed.
        App.idleUntil(() -> "Completed".equals(text(list, "filter_list", 2)));
        assertEquals("All", text(list, "filter_list", 0));

        ((RecyclerView) App.view(list, "filter_list")).getChildAt(2).performClick();
        assertEquals(List.of("Dragon Garden"), books(list));
        Request request = server.calls("category/filter_books/").get(1);
        assertEquals("4", request.get("category_id"));
        assertEquals("1", request.get("status"));

        ((RecyclerView) App.view(list, "filter_list")).getChildAt(0).performClick();
        assertEquals(List.of("Blade of Dawn", "Dragon Garden"), books(list));
        // The All chip sends no status at all, and both books come back.
        assertNull(server.calls("category/filter_books/").get(2).get("status"));
    }

    @Test
    public void aSortChosenUnderItsHeadingAndABooksGenreTagOrderAndNarrowTheList() {
        CategoryBookListActivity list = open("category_id", "1");
        assertEquals(List.of("Laughing Knights", "Blade of Dawn"), books(list));
        // Waits for the third heading, so the headings' entries exist before the tap.
        App.idleUntil(() -> App.find(list, "filter_header#2") != null);

        // The second heading opens its sorts; the fifth entry, Most viewed, sends sort=views and
        // reverses the order.
        App.tap(list, "filter_header#1");
        assertEquals("Most viewed", ((TextView) App.view(list, "category_item#4")).getText().toString());
        App.tap(list, "category_item#4");
        assertEquals(List.of("Blade of Dawn", "Laughing Knights"), books(list));
        assertEquals("views", server.calls("category/filter_books/").get(1).get("sort"));

        assertEquals("Fantasy", ((TextView) App.view(list, "tag_name#1")).getText().toString());
        // A book's Fantasy tag adds genre id 4 while keeping the chosen sort.
        App.tap(list, "tag_name#1");
        assertEquals(List.of("Blade of Dawn"), books(list));
        Request request = server.calls("category/filter_books/").get(2);
        assertEquals("4", request.get("genre_id"));
        assertEquals("views", request.get("sort"));
    }

    @Test
    public void aLetterListShowsTheBooksWhoseNameStartsWithIt() {
        // Opened with a letter, the list shows only books starting with it and uses the letter as
        // the title.
        CategoryBookListActivity list = open("alphabetic", "t");
        assertEquals(List.of("Tea for Two Moons"), books(list));
        assertEquals("t", list.getSupportActionBar().getTitle().toString());
    }
}
