/*
 * Hosts the download fragment in a bare AppCompatActivity. It then downloads two chapters of book
 * 101 through DownloadChapterActivity against the in-process ApiServer. It checks that the
 * fragment turns from its empty text to a completed row, that the row's size matches the files on
 * disk, and that tapping the row opens the task list.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltebex.nine.utils.DownloadFileUtils;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.download.DownloadChapterActivity;
import com.beltebex.nine.view.download.task.DownloadTaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import testing.App;

/** The bookshelf's Download tab, hosted as its pager adds it (DownloadFragment.newInstance()). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTabTest {

    private static String text(AppCompatActivity host, String id) {
        return ((TextView) App.view(host, id)).getText().toString();
    }

    @Test
    public void aDownloadedBookShowsAsCompleteWithItsSizeAndOpensItsTaskList() {
        ApiServer server = App.serve();
        // The config's sign_code is copied into SharedPrefs before either screen is built.
        SharedPrefs.getInstance().putString2("sign_code", server.store.config().get("sign_code").getAsString());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be waited on right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DownloadFragment.newInstance()).commitNow();
        App.idleUntil(() -> App.find(host, "text1") != null);
        assertEquals("No downloaded books yet", text(host, "text1"));

        DownloadChapterActivity picker = Robolectric.buildActivity(DownloadChapterActivity.class,
                new Intent().putExtra("book_id", "101")).setup().get();
        // Waits for the second chapter row before rows 0 and 1 are tapped.
        App.idleUntil(() -> App.find(picker, "download_chapter#1") != null);
        App.tap(picker, "download_chapter#0");
        App.tap(picker, "download_chapter#1");
        App.tap(picker, "download_start");
        // The host is checked, not the picker: the finished download must show in the fragment
        // that was already on screen.
        App.idleUntil(() -> App.find(host, "completed") != null && App.view(host, "completed").getVisibility() == View.VISIBLE);

        assertEquals("Blade of Dawn", text(host, "book_name"));
        // Two chapters were picked, so the count reads 2, and no progress bar remains.
        assertEquals("Downloaded: 2", text(host, "completed"));
        assertNull(App.find(host, "progress_bar"));
        // The expected size is measured from book 101's download folder and formatted the same
        // way, so the test holds whatever the byte count is.
        long bytes = DownloadFileUtils.getFolderSize(DownloadFileUtils.getInstance().getDownloadSubDir("101"));
        assertEquals("Downloaded: " + DownloadFileUtils.formatFileSize(bytes), text(host, "size"));

        App.tap(host, "book_root");
        Intent tasks = shadowOf(host).getNextStartedActivity();
        assertEquals(DownloadTaskListActivity.class.getName(), tasks.getComponent().getClassName());
        // This screen takes the id under the key bookId.
        assertEquals("101", tasks.getStringExtra("bookId"));
    }
}
