/*
 * Tests the scrolling reader, reached from the page reader. ActivityReadTest.open shows chapter
 * 1012, then the page tap and scroll_mode start ContentViewActivity, which the test launches from
 * the recorded intent. The test checks the title and the three pages of chapter 2. It then checks
 * moving to chapter 3 and back, which disables and re-enables next, and checks that back closes
 * the screen.
 */
package com.beltebex.nine.view.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.content.zoomable.ActivityRead;
import com.beltebex.nine.view.content.zoomable.ActivityReadTest;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import testing.App;

/** The scrolling reader, opened from the page reader's "Scroll" control. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewActivityTest {

    @Before
    public void serve() {
        ApiServer server = App.serve();
        // The sign_code copied from the server's config keeps the chapter requests accepted.
        SharedPrefs.getInstance().putString2("sign_code", server.store.config().get("sign_code").getAsString());
    }

    @Test
    public void showsTheChapterAndMovesBetweenChapters() {
        ActivityRead read = ActivityReadTest.open("1012", 0);
        // The first tap on the page brings up the reader's controls, which include scroll_mode.
        App.tap(read, "read_page");
        App.tap(read, "scroll_mode");
        Intent intent = shadowOf(read).getNextStartedActivity();
        ContentViewActivity content = Robolectric.buildActivity(ContentViewActivity.class, intent).setup().get();
        TextView title = content.findViewById(R.id.content_title);
        App.idleUntil(() -> title.getText().toString().equals("Chapter 2"));
        // Chapter 2 has three pages, the same total the page reader shows as "1 / 3".
        assertEquals(3, ((RecyclerView) content.findViewById(R.id.content_pages)).getAdapter().getItemCount());

        App.tap(content, "content_next");
        App.idleUntil(() -> title.getText().toString().equals("Chapter 3"));
        // Chapter 3 is the last one, so next is disabled there and enabled again after going back.
        assertFalse(content.findViewById(R.id.content_next).isEnabled());
        App.tap(content, "content_prev");
        App.idleUntil(() -> title.getText().toString().equals("Chapter 2"));
        assertTrue(content.findViewById(R.id.content_next).isEnabled());

        App.tap(content, "content_back");
        // Back finishes the activity at once, so no wait is needed.
        assertTrue(content.isFinishing());
    }
}
