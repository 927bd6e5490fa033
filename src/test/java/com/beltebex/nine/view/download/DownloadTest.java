/*
 * Tests downloads against the local API server, the app's Realm store and its download folders,
 * where each chapter gets a folder named by its id under the book's subdirectory.
 * DownloadChapterActivity picks chapters and starts them, and DownloadTaskListActivity lists the
 * finished tasks. DeleteDownloadTaskActivity removes a task's files and records. The tests
 * download two chapters and delete one, show that a refused chapter stays unfinished without
 * stopping the next, and read a downloaded chapter with the server unreachable.
 */
package com.beltebex.nine.view.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltebex.nine.entity.download.BookInfoRealmEntity;
import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.RealmRepository;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.download.delete.DeleteDownloadTaskActivity;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.beltebex.nine.view.download.task.DownloadTaskListActivity;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import apiserver.ApiServer;
import testing.App;

/** Downloads: the chapter picker (extra book_id), the book's task list (extra bookId) and deleting a download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * All Realm checks go through the shared repository instance the app itself uses.
     */
    private final RealmRepository realm = RealmRepository.getInstance();
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        SharedPrefs.getInstance().putString2("sign_code", server.store.config().get("sign_code").getAsString());
    }

    /**
     * One file per page is expected inside: 1011 holds three and 1013 two, the same page totals
     * the reader shows.
     */
    private static File folder(String chapterId) {
        return new File(DownloadFileUtils.getInstance().getDownloadSubDir("101"), chapterId);
    }

    @Test
    public void twoChaptersDownloadToFilesAndOneIsDeleted() {
        DownloadChapterActivity picker = Robolectric.buildActivity(DownloadChapterActivity.class,
                new Intent().putExtra("book_id", "101")).setup().get();
        App.idleUntil(() -> App.find(picker, "download_chapter#2") != null);
        App.tap(picker, "download_chapter#0");
        App.tap(picker, "download_chapter#2");
        App.tap(picker, "download_start");
        // Downloads finish in the background, so the test polls the Realm count of downloaded
        // chapters.
        App.idleUntil(() -> realm.queryDownloadedChapters("101").size() == 2);

        assertEquals(3, folder("1011").listFiles().length);
        assertEquals(2, folder("1013").listFiles().length);
        // Chapter 1012 was not picked, so no folder is created for it.
        assertFalse(folder("1012").exists());
        // One picture record is kept per downloaded page file.
        assertEquals(3, realm.queryDownloadPics("101", "1011").size());
        BookInfoRealmEntity book = realm.queryBookInfo("101");
        assertEquals("Blade of Dawn", book.getBookName());
        assertEquals(2, book.getTotalNumberOfDownloaded());
        // An already downloaded chapter can no longer be picked.
        assertFalse(App.view(picker, "download_chapter#0").isEnabled());

        DownloadTaskListActivity tasks = Robolectric.buildActivity(DownloadTaskListActivity.class,
                new Intent().putExtra("bookId", "101")).setup().get();
        App.idleUntil(() -> App.find(tasks, "task_status#1") != null);
        assertEquals("Chapter 1", ((TextView) App.view(tasks, "task_chapter_name#0")).getText().toString());
        assertEquals("Complete", ((TextView) App.view(tasks, "task_status#0")).getText().toString());
        assertEquals("Complete", ((TextView) App.view(tasks, "task_status#1")).getText().toString());

        App.tap(tasks, "task_edit");
        Intent edit = shadowOf(tasks).getNextStartedActivity();
        assertEquals(DeleteDownloadTaskActivity.class.getName(), edit.getComponent().getClassName());
        DeleteDownloadTaskActivity delete = Robolectric.buildActivity(DeleteDownloadTaskActivity.class, edit).setup().get();
        App.idleUntil(() -> App.find(delete, "delete_task#1") != null);
        // The first task (chapter 1) is selected and the deletion is confirmed in an AlertDialog.
        App.tap(delete, "delete_task#0");
        App.tap(delete, "delete_confirm");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        App.idleUntil(delete::isFinishing);
        // Deletion removes the folder, the chapter record and its picture records, and leaves
        // chapter 1013's files alone.
        assertFalse(folder("1011").exists());
        assertNull(realm.queryChapterInfo("101", "1011"));
        assertEquals(0, realm.queryDownloadPics("101", "1011").size());
        assertEquals(2, folder("1013").listFiles().length);
        // The book's selected count drops from two to one.
        assertEquals(1, realm.queryBookInfo("101").getTotalNumberOfSelected());
    }

    @Test
    public void aRefusedChapterStaysWaitingAndTheNextOneIsTried() {
        // With a wrong sign_code every chapter/info request is refused.
        SharedPrefs.getInstance().putString2("sign_code", "not-the-sign-code");
        DownloadChapterActivity picker = Robolectric.buildActivity(DownloadChapterActivity.class,
                new Intent().putExtra("book_id", "101")).setup().get();
        App.idleUntil(() -> App.find(picker, "download_chapter#1") != null);
        App.tap(picker, "download_chapter#0");
        App.tap(picker, "download_chapter#1");
        App.tap(picker, "download_start");
        // Two calls show that the refused first chapter did not stop the second from being tried;
        // both stay unfinished.
        App.idleUntil(() -> server.calls("chapter/info/").size() == 2 && realm.queryUnfinishedChapters("101").size() == 2);

        assertFalse(folder("1011").exists());
        assertEquals(0, realm.queryBookInfo("101").getTotalNumberOfDownloaded());
        // The refused chapter stays selectable so it can be downloaded again.
        assertTrue(App.view(picker, "download_chapter#0").isEnabled());
    }

    @Test
    public void aDownloadedChapterOpensFromTheTaskListWithoutTheServer() throws Exception {
        DownloadChapterActivity picker = Robolectric.buildActivity(DownloadChapterActivity.class,
                new Intent().putExtra("book_id", "101")).setup().get();
        App.idleUntil(() -> App.find(picker, "download_chapter#1") != null);
        App.tap(picker, "download_chapter#0");
        App.tap(picker, "download_chapter#1");
        App.tap(picker, "download_start");
        App.idleUntil(() -> realm.queryDownloadedChapters("101").size() == 2);
        // A closed loopback port makes any later request fail, so the reader below has to work
        // from the downloaded files.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }

        DownloadTaskListActivity tasks = Robolectric.buildActivity(DownloadTaskListActivity.class,
                new Intent().putExtra("bookId", "101")).setup().get();
        App.idleUntil(() -> App.find(tasks, "task_row#0") != null);
        // Tapping a task row opens the reader for that stored chapter.
        App.tap(tasks, "task_row#0");
        ActivityRead read = Robolectric.buildActivity(ActivityRead.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        App.idleUntil(() -> text(read, R.id.page_number).length() > 0);
        assertEquals("Chapter 1", text(read, R.id.read_title));
        assertEquals("1 / 3", text(read, R.id.page_number));
        App.tap(read, "read_page");
        App.tap(read, "next_page");
        assertEquals("2 / 3", text(read, R.id.page_number));
        App.tap(read, "next_chapter"); // the next chapter named by the stored record, downloaded too
        App.idleUntil(() -> text(read, R.id.read_title).equals("Chapter 2"));
        assertEquals(2, server.calls("chapter/info/").size()); // the two downloads' only
        assertFalse(read.findViewById(R.id.read_error).isShown());
    }

    /**
     * Reads a TextView's text by resource id in any activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
