/*
 * Tests the page reader, ActivityRead, through AdManager.openChapter. The public open helper is
 * also used by ContentViewActivityTest. The tests cover turning pages across chapters 1 to 3 of
 * book 101 and the menu's toggles and links. They also cover saving the reading position to local
 * history and to the server, then reopening there, and a refused chapter code followed by a retry.
 * serve() sets a valid sign_code, and single tests overwrite preference keys after it.
 */
package com.beltebex.nine.view.content.zoomable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.base.AdManager;
import com.beltebex.nine.entity.history.HistoryEntity;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.chapter.BookChapterActivity;
import com.beltebex.nine.view.chapter_comment_list.ChapterCommentListActivity;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import testing.App;

/** The page reader, opened as the History tab and the chapter list open it: AdManager.openChapter. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReadTest {
    private ApiServer server;
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void serve() {
        server = App.serve();
        prefs.putString2("sign_code", server.store.config().get("sign_code").getAsString());
    }

    /**
     * Calls openChapter from a bare activity, takes the intent it started and launches
     * ActivityRead with it. It then waits until the page counter has text, meaning the chapter has
     * loaded. A position of 0 opens the first page; -1 lets the reader reopen at a saved page, as
     * the history test shows.
     */
    public static ActivityRead open(String chapterId, int position) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.INSTANCE.openChapter(from, "101", chapterId, "Kei Aran", "Blade of Dawn", "cover.png", "url", "0", 1, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityRead read = Robolectric.buildActivity(ActivityRead.class, intent).setup().get();
        App.idleUntil(() -> page(read).length() > 0);
        return read;
    }

    static String page(Activity read) {
        return ((TextView) read.findViewById(R.id.page_number)).getText().toString();
    }

    private static String title(Activity read) {
        return ((TextView) read.findViewById(R.id.read_title)).getText().toString();
    }

    @Test
    public void pagesTurnAndRunIntoTheNextChapterWhichIsLastAtChapterThree() {
        ActivityRead read = open("1012", 0);
        assertEquals("Chapter 2", title(read));
        // The counter reads current page / page count; chapter 2 has three pages.
        assertEquals("1 / 3", page(read));
        // The page tap shows the controls; two next_page taps go from 1 to 3.
        App.tap(read, "read_page");
        App.tap(read, "next_page");
        App.tap(read, "next_page");
        assertEquals("3 / 3", page(read));
        App.tap(read, "prev_page");
        assertEquals("2 / 3", page(read));
        App.tap(read, "next_page");
        App.tap(read, "next_page"); // past the last page: the next chapter, from its first page
        App.idleUntil(() -> title(read).equals("Chapter 3"));
        assertEquals("1 / 2", page(read));
        // Chapter 3 is the last chapter, so next_chapter is disabled there.
        assertFalse(read.findViewById(R.id.next_chapter).isEnabled());
        App.tap(read, "prev_page"); // before the first page: the previous chapter, from its last page
        App.idleUntil(() -> title(read).equals("Chapter 2"));
        assertEquals("3 / 3", page(read));
        App.tap(read, "prev_chapter");
        App.idleUntil(() -> title(read).equals("Chapter 1"));
        // Chapter 1 is the first chapter, so prev_chapter is disabled.
        assertFalse(read.findViewById(R.id.prev_chapter).isEnabled());
    }

    @Test
    public void menuSettingsAndControls() {
        ActivityRead read = open("1011", 0);
        App.tap(read, "read_page");
        App.tap(read, "read_menu");
        App.tap(read, "keep_screen_on");
        // keep_screen_on is checked through the window's FLAG_KEEP_SCREEN_ON bit.
        assertTrue((read.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        App.tap(read, "right_to_left");
        RecyclerView pages = read.findViewById(R.id.read_pages);
        // right_to_left reverses the page list's layout manager.
        assertTrue(((LinearLayoutManager) pages.getLayoutManager()).getReverseLayout());

        App.tap(read, "chapter_comments");
        Intent comments = shadowOf(read).getNextStartedActivity();
        assertEquals(ChapterCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("101", comments.getStringExtra("book_id"));
        assertEquals("1011", comments.getStringExtra("chapter_id"));
        App.tap(read, "chapter_list");
        assertEquals(BookChapterActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());

        // A second page tap hides the controls again.
        App.tap(read, "read_page");
        assertFalse(read.findViewById(R.id.read_bottom_bar).isShown());
    }

    @Test
    public void readingKeepsThePositionAndTheHistoryRowsAndReopensThere() {
        // Signing in as user 1 makes the reading history go to the server as well as to the local
        // store.
        prefs.putString2("key_token", "token-reader");
        prefs.putString2("key_user_id", "1");
        ActivityRead read = open("1011", -1);
        // With position -1 and no saved position for this chapter, the reader opens on page 1.
        assertEquals("1 / 3", page(read));
        App.tap(read, "read_page");
        App.tap(read, "next_page");
        // The assertions below expect the history row to be written once the activity finishes.
        read.finish();

        HistoryEntity row = RealmRepository.getInstance().queryHistory().first();
        assertEquals("1011", row.getChapter_id());
        assertEquals("Blade of Dawn", row.getName());
        assertEquals("Chapter 1", row.getTitle());
        // the server keeps one row per book for the signed-in user: chapter 1012 of the seed gave way to 1011
        List<JsonObject> history = server.store.objects("history").stream()
                .filter(h -> h.get("user_id").getAsString().equals("1") && h.get("book_id").getAsString().equals("101"))
                .collect(Collectors.toList());
        assertEquals(1, history.size());
        assertEquals("1011", history.get(0).get("chapter_id").getAsString());

        ActivityRead again = open("1011", -1);
        // The saved position, page 2, is restored asynchronously, so the test waits for the
        // counter; item index 1 is the second page.
        App.idleUntil(() -> page(again).equals("2 / 3"));
        assertEquals(1, ((LinearLayoutManager) ((RecyclerView) again.findViewById(R.id.read_pages)).getLayoutManager())
                .findFirstVisibleItemPosition());
    }

    @Test
    public void aWrongChapterCodeShowsTheServersRefusal() {
        // A sign_code the server does not hold makes chapter/info answer chapter_code_error.
        prefs.putString2("sign_code", "not-the-sign-code");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.INSTANCE.openChapter(from, "101", "1011", "", "", "", "", "0", 0, -1);
        ActivityRead read = Robolectric.buildActivity(ActivityRead.class, shadowOf(from).getNextStartedActivity()).setup().get();
        App.idleUntil(() -> App.find(read, "read_error") != null);

        assertEquals("chapter_code_error", server.calls("chapter/info/").get(0).answer.get("error_code").getAsString());
        assertTrue(((TextView) App.view(read, "read_error")).getText().toString().contains("The chapter code is not valid"));
        // On that error the loading view is hidden and the error view shows the server's text.
        assertFalse(read.findViewById(R.id.read_loading).isShown());

        // The valid code is restored before the retry tap so the second request succeeds.
        prefs.putString2("sign_code", server.store.config().get("sign_code").getAsString());
        App.tap(read, "read_error"); // tap to try again
        App.idleUntil(() -> title(read).equals("Chapter 1"));
        assertFalse(read.findViewById(R.id.read_error).isShown());
    }
}
