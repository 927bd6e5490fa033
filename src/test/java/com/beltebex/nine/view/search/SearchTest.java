/*
 * Reaches ActivitySearch as the app does: build ActivityMain, open the Discover tab, tap its
 * search bar, and build the started intent. search types a name, taps the button, and waits until
 * both the progress view and the history rows are gone. text returns null when no view has the id,
 * so assertNull checks that a row is absent.
 */
package com.beltebex.nine.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.view.main.ActivityMain;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import testing.App;

/** Search from the Discover tab's search bar: results by name, the history in Realm, the empty result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SearchTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    /** As the Discover tab's search bar opens it. */
    private static ActivitySearch open() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        App.tap(main, "tab_discover");
        App.idleUntil(() -> App.find(main, "search_root_view") != null);
        App.tap(main, "search_root_view");
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
    }

    private static void search(ActivitySearch search, String name) {
        App.type(search, "search_edit", name);
        App.tap(search, "search_button");
        // The history rows disappearing together with the progress view show that results have
        // replaced them.
        App.idleUntil(() -> App.find(search, "search_progress") == null && App.find(search, "history_text") == null);
    }

    private static String text(ActivitySearch search, String id) {
        View view = App.find(search, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void searchFindsTheBooksByNameRecordsTheQueryAndClearsTheHistory() {
        ActivitySearch search = open();
        search(search, "DRAGON");
        assertEquals("Dragon Garden", text(search, "book_name#0"));
        // No second row: only one book matches.
        assertNull(text(search, "book_name#1"));
        // The keyword is sent as typed, in capitals, and still finds "Dragon Garden".
        assertEquals("DRAGON", server.calls("book/search/").get(0).get("keyword"));

        ActivitySearch again = open();
        // A newly opened search screen lists the earlier query as history.
        assertEquals("DRAGON", text(again, "history_text#0"));
        App.longTap(again, "history_text#0");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(() -> App.find(again, "history_text") == null);
    }

    @Test
    public void aNameThatMatchesNothingShowsTheEmptyResult() {
        ActivitySearch search = open();
        search(search, "zzz");
        assertNull(text(search, "book_name"));
        // With no book rows, text1 shows the search_no_result string.
        assertEquals(search.getString(R.string.search_no_result), text(search, "text1"));
    }
}
