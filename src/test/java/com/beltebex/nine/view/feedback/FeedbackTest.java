/*
 * Drives the feedback screen under Robolectric against the in-process API server. Setup signs a
 * reader in through prefs and grants storage reading, and pick() feeds pictures through the
 * gallery result. The report test runs with the comment-report extras and checks that the bytes of
 * the kept pictures reach feedback/pic/, and that the extras and the returned file list land in
 * the stored feedback. The empty test runs with no extras and checks that the server's refusal is
 * shown and that nothing is stored or uploaded.
 */
package com.beltebex.nine.view.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.utils.SharedPrefs;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** Feedback as a comment's report opens it (style 21, book_id, cmt_id) and as the Me tab opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FeedbackTest {
    /**
     * Replaced in each test by serve(); calls(path) gives the recorded requests for a path, and
     * store holds what the server saved.
     */
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        // A token and user id in the shared prefs are what make the screen act as a signed-in
        // reader.
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
        // Lets the activity read the picked file without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Each picture is a temp file of five bytes whose last byte is n, so the uploaded contents
     * show which pick they came from; the returned bytes are what the upload assertions compare
     * against.
     */
    private static byte[] pick(FeedbackActivity activity, int n) throws Exception {
        App.tap(activity, "add_pic");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = File.createTempFile("picked", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', (byte) n};
        Files.write(picture.toPath(), bytes);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Expects n pictures plus the add tile, capped at three children because a full grid drops
        // the add tile: n=1 gives 2 children, n=2 gives 3, n=3 gives 3. This holds only when n
        // pictures are present, that is, when nothing was deleted before the pick.
        App.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.feedback_pics)).getChildCount() == Math.min(n + 1, 3));
        return bytes;
    }

    @Test
    public void reportWithTwoPicturesReachesTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("style", 21).putExtra("book_id", "101").putExtra("cmt_id", "7");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        byte[] first = pick(activity, 1);
        pick(activity, 2);
        byte[] third = pick(activity, 3);
        App.idleUntil(() -> App.find(activity, "add_pic") == null); // three pictures leave no add tile
        // Deleting index 1 removes the second pick, leaving the first and third, which must upload
        // as pic1 and pic2 in that order.
        App.tap(activity, "delete_pic#1");
        App.idleUntil(() -> App.find(activity, "add_pic") != null);

        // The surrounding spaces check that the content is trimmed before it is sent.
        App.type(activity, "feedback_content", "  Spam in this comment  ");
        App.tap(activity, "feedback_submit");
        App.idleUntil(activity::isFinishing);

        // The pictures go up in a single feedback/pic/ request; the file_list in its answer is
        // what the saved feedback must carry.
        Request pics = server.calls("feedback/pic/").get(0);
        assertArrayEquals(first, pics.files.get("pic1"));
        assertArrayEquals(third, pics.files.get("pic2"));
        assertEquals(2, pics.files.size());
        JsonObject saved = server.store.objects("feedbacks").get(0);
        assertEquals("Spam in this comment", saved.get("content").getAsString());
        assertEquals(21, saved.get("style").getAsInt());
        assertEquals("101", saved.get("book_id").getAsString());
        assertEquals("7", saved.get("cmt_id").getAsString());
        assertEquals(pics.answer.get("file_list").getAsString(), saved.get("file_list").getAsString());
        // Two comma-separated names, one for each picture left after the delete.
        assertEquals(2, saved.get("file_list").getAsString().split(",").length);
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackShowsTheServersRefusal() {
        // No extras and no content: submit still sends the request, and the server refuses it.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        App.tap(activity, "feedback_submit");
        App.idleUntil(() -> server.calls("feedback/create/").size() == 1);
        // The button being enabled again shows that the screen has handled the refusal and
        // re-armed itself.
        App.idleUntil(() -> App.view(activity, "feedback_submit").isEnabled());
        String refusal = server.calls("feedback/create/").get(0).answer.get("error_msg").getAsString();
        assertEquals("Please write your feedback first", refusal);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.store.objects("feedbacks").isEmpty());
        // Nothing was picked, so no picture upload comes before the create call.
        assertTrue(server.calls("feedback/pic/").isEmpty());
    }
}
