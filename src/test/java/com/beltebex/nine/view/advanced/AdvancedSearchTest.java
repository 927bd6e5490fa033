/*
 * Drives the advanced search across three screens under Robolectric, with a fake server that
 * answers requests and records them. The search screen's advanced button starts the filter screen.
 * There a genre is picked from a dialog and a rating from a radio group. The search button then
 * starts the results screen. No screen starts the next one under Robolectric, so each is built
 * from the intent the previous one recorded, and the steps must run in this order. The test checks
 * both the single book shown and the parameters the search request carried.
 */
package com.beltebex.nine.view.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.view.advanced.filter.ActivityAdvancedSearchFilter;
import com.beltebex.nine.view.advanced.result.AdvancedResultHolder;
import com.beltebex.nine.view.search.ActivitySearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** Advanced search from the search screen: the server's filters chosen, only the matching books shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AdvancedSearchTest {
    /**
     * A new server for each test, so the recorded calls read at the end belong to this test only.
     */
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    @Test
    public void advancedSearchWithFiltersReturnsOnlyTheMatchingBooks() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        App.tap(search, "advanced_search");
        // The tap only records the start request; the filter screen is built by hand from that
        // intent.
        Intent open = shadowOf(search).getNextStartedActivity();
        ActivityAdvancedSearchFilter filter = Robolectric.buildActivity(ActivityAdvancedSearchFilter.class, open).setup().get();
        RadioGroup stars = (RadioGroup) App.view(filter, "advanced_rate_star");
        // The rating buttons come from the server's answer; waiting for more than one keeps the
        // loop below from running over an empty or half-filled group.
        App.idleUntil(() -> stars.getChildCount() > 1);

        // genre Action from the dialog, rating 4 and more
        App.tap(filter, "advanced_category");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks position 1 of the genre list and confirms with the positive button; the label
        // check below shows that position is Action.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.pass(10);
        assertEquals("Genre: Action", ((TextView) App.view(filter, "advanced_category")).getText().toString());
        // Matches the rating button by its text, not its position, so the order the server sends
        // the ratings in does not matter.
        for (int i = 0; i < stars.getChildCount(); i++) {
            if ("4+".equals(((RadioButton) stars.getChildAt(i)).getText().toString())) {
                stars.getChildAt(i).performClick();
            }
        }
        App.tap(filter, "advanced_search_button");

        // The results screen is built from the intent the search button recorded, which carries
        // the chosen filters.
        Intent results = shadowOf(filter).getNextStartedActivity();
        AdvancedResultHolder result = Robolectric.buildActivity(AdvancedResultHolder.class, results).setup().get();
        App.idleUntil(() -> App.find(result, "book_name") != null);
        assertEquals("Blade of Dawn", ((TextView) App.view(result, "book_name")).getText().toString());
        // An id with "#1" is the second view with that id, so its absence means exactly one book
        // row is shown.
        assertNull(App.find(result, "book_name#1"));
        // The first call to the search route must carry category 1 for Action and 4 from the "4+"
        // button, and an empty completed value because no completion filter was chosen.
        Request request = server.calls("book/search_high/").get(0);
        assertEquals("1", request.get("category_id"));
        assertEquals("4", request.get("rate_star"));
        assertEquals("", request.get("completed"));
    }
}
