/*
 * Tests the chapter list screen against a local API server that App.serve returns for each test.
 * Each test starts BookChapterActivity with a book_id extra, waits until the server's answer is
 * drawn, then checks the views and the intents the screen starts. The first test follows one
 * chapter into the page reader and back, and checks that the row is recoloured after a pause and
 * resume. It then checks the download button. The second test shows the server's error message for
 * an id the store does not hold.
 */
package com.beltebex.nine.view.chapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.beltebex.nine.view.download.DownloadChapterActivity;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import testing.App;

/** A book's chapter list, opened with the book's id as the reader's chapters button opens it. */
@RunWith(RobolectricTestRunner.class)
public class BookChapterActivityTest {
    private ApiServer server;

    @Before
    public void serve() {
        // The server's config supplies the sign_code that goes into preferences before any
        // activity starts; ActivityReadTest shows a different code makes the chapter request come
        // back as chapter_code_error.
        server = App.serve();
        SharedPrefs.getInstance().putString2("sign_code", server.store.config().get("sign_code").getAsString());
    }

    /**
     * setup() takes the activity through create, start and resume, but the list request is
     * answered later, so every caller waits with App.idleUntil before asserting.
     */
    private static ActivityController<BookChapterActivity> start(String bookId) {
        Intent intent = new Intent().putExtra("book_id", bookId);
        return Robolectric.buildActivity(BookChapterActivity.class, intent).setup();
    }

    @Test
    public void aChapterOpensInTheReaderAndShowsAsReadOnReturn() {
        ActivityController<BookChapterActivity> controller = start("101");
        BookChapterActivity list = controller.get();
        // Waiting for chapter_title#2 ensures the list has been filled from the reply before the
        // book name and rows are read.
        App.idleUntil(() -> App.find(list, "chapter_title#2") != null);
        assertEquals("Blade of Dawn", ((TextView) App.view(list, "chapter_book_name")).getText().toString());

        App.tap(list, "chapter_title#0");
        // Robolectric only records the started intent, so the test reads it back here and launches
        // the reader itself below.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityRead.class.getName(), open.getComponent().getClassName());
        assertEquals("1011", open.getStringExtra("chapter_id"));
        assertEquals("Kei Aran", open.getStringExtra("author"));
        // -1 is the position ActivityReadTest also passes when it expects the reader to reopen at
        // a saved page rather than a fixed one.
        assertEquals(-1, open.getIntExtra("position", 0));
        ActivityRead read = Robolectric.buildActivity(ActivityRead.class, open).setup().get();
        // The colour check below depends on the reader having loaded this chapter, so the test
        // waits for the page counter to be filled.
        App.idleUntil(() -> ((TextView) read.findViewById(R.id.page_number)).length() > 0);

        // Pausing and resuming replays the return from the reader; the colour is polled because
        // the list refreshes asynchronously.
        controller.pause().resume();
        int grey = ContextCompat.getColor(list, R.color.read_chapter_read);
        App.idleUntil(() -> ((TextView) App.view(list, "chapter_title#0")).getCurrentTextColor() == grey);
        // The neighbouring row must keep the unread colour, which shows only the opened chapter
        // changed.
        int unread1 = ((TextView) App.view(list, "chapter_title#1")).getCurrentTextColor();
        assertEquals(ContextCompat.getColor(list, R.color.read_chapter_unread), unread1);

        App.tap(list, "chapter_download");
        // The download screen receives the same book id the list was opened with.
        Intent download = shadowOf(list).getNextStartedActivity();
        assertEquals(DownloadChapterActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("101", download.getStringExtra("book_id"));
    }

    @Test
    public void anUnknownBookShowsTheServersMessage() {
        // No book with id 999 is in the server's store, so the list shows the message the server
        // sends back instead of rows.
        BookChapterActivity list = start("999").get();
        App.idleUntil(() -> App.find(list, "chapter_error") != null);
        assertEquals("This book does not exist", ((TextView) App.view(list, "chapter_error")).getText().toString());
    }
}
