/*
 * Tests writing a review: it opens BookInfoActivity for book 101 as user 3 and taps the write
 * button. It then launches CommentActivity from the intent that tap started, fills stars, text and
 * a picture, and sends. On success the writer finishes with RESULT_OK, and the test hands that
 * result back to the book page, which then lists the new review. writeFromBookPage keeps the page
 * and the write intent in fields because the result must be delivered to that same page with that
 * intent. An empty review is refused by the server and the writer stays open.
 */
package com.beltebex.nine.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.view.book.BookInfoActivity;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** Writing a review from the book page: stars, text and a picture, then the review is among the book's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CommentActivityTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        // User 3 is the author the stored review is checked against at the end.
        com.beltebex.nine.utils.SharedPrefs.getInstance().putString2("key_user_id", "3");
        com.beltebex.nine.utils.SharedPrefs.getInstance().putString2("key_token", "token-jester");
    }

    private BookInfoActivity page;
    private Intent writeIntent;

    private CommentActivity writeFromBookPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("book_id", "101");
        page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        // Waiting for a comment_root row means the page's comments have loaded, so the later item
        // count reflects a reload.
        App.idleUntil(() -> App.find(page, "comment_write") != null && App.find(page, "comment_root") != null);
        App.tap(page, "comment_write");
        writeIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), writeIntent.getComponent().getClassName());
        return Robolectric.buildActivity(CommentActivity.class, writeIntent).setup().get();
    }

    @Test
    public void reviewWithStarsAndPictureAppearsAmongTheBooksComments() throws Exception {
        CommentActivity write = writeFromBookPage();
        ((RatingBar) App.view(write, "comment_stars")).setRating(4);
        App.type(write, "comment_content", "Loved the smithy.");
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        App.tap(write, "comment_pic");
        // The picker is started for a result, so the recorded IntentForResult is what
        // receiveResult must be given to reach the activity's result handler.
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        App.tap(write, "comment_send");
        // The writer finishing is the sign that the server accepted the review.
        App.idleUntil(write::isFinishing);
        Request create = server.calls("comments/create/").get(0);
        // The rating of 4 is sent as the form value "4", and the picture part has the length of
        // the bytes written to the temp file.
        assertEquals("4", create.get("stars"));
        assertEquals(7, create.files.get("cmt_pic").length);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // Robolectric does not route a finished activity's result back to its caller, so the test
        // delivers it to the page itself, which triggers the reload below.
        shadowOf(page).receiveResult(writeIntent, Activity.RESULT_OK, null);
        RecyclerView comments = page.findViewById(R.id.comment_list);
        // The reload must show five items; the new review is expected at child 1 with its picture
        // shown.
        App.idleUntil(() -> comments.getAdapter().getItemCount() == 5);
        TextView first = comments.getChildAt(1).findViewById(R.id.comment);
        assertEquals("Loved the smithy.", first.getText().toString());
        assertTrue(comments.getChildAt(1).findViewById(R.id.comment_image).isShown());
        JsonObject stored = server.store.find("comments", "content", "Loved the smithy.");
        assertEquals("3", stored.get("user_id").getAsString());
    }

    @Test
    public void emptyReviewShowsTheServersRefusalAndStays() {
        CommentActivity write = writeFromBookPage();
        // Sending with no text is refused by the server, and the refusal arrives as a toast, so
        // the test polls the toast text.
        App.tap(write, "comment_send");
        App.idleUntil(() -> "Please write your review first".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(write.isFinishing());
        // The send button is enabled again, so the user can fix the review and retry.
        assertTrue(App.view(write, "comment_send").isEnabled());
    }
}
