/*
 * Adds twenty messages to the server store, opens MessageActivity, and checks that its list loads
 * pages as it scrolls. Loading stops once a page comes back empty. server.calls records each
 * message/list/ request, so the test can count them and read their page parameter.
 */
package com.beltebex.nine.view.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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

import apiserver.ApiServer;
import testing.App;

/** The user's messages as the Me tab and a push open them (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MessageTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    @Test
    public void messagesPageUntilAPageIsEmpty() {
        for (int i = 10; i < 30; i++) {
            JsonObject message = new JsonObject();
            // When i is a multiple of ten the message goes to user 2, so ids 10 and 20 are left
            // out and 18 of the 20 belong to user 1.
            message.addProperty("to_user_id", i % 10 == 0 ? "2" : "1");
            message.addProperty("message", "News " + i);
            // add_time grows with i, so "News 29" is the newest and is expected in the first row.
            message.addProperty("add_time", "2024-05-" + i + " 08:00");
            server.store.list("messages").add(message);
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page fills the list with 20 rows.
        App.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("News 29", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());

        list.scrollToPosition(19);
        // Scrolling to row 19 asks for the next page, which adds one row: the seed's welcome
        // message, checked at the end.
        App.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        App.idleUntil(() -> server.calls("message/list/").size() == 3);
        // The waits and the extra scroll give a fourth request time to appear; none must come,
        // because the third page was empty.
        App.pass(300);
        list.scrollBy(0, 500);
        App.pass(300);
        assertEquals(3, server.calls("message/list/").size());
        assertEquals(21, list.getAdapter().getItemCount());
        // The third request asked for page 3.
        assertEquals(3, server.calls("message/list/").get(2).getInt("page", 0));
        assertEquals("Welcome to Nine! Your bookshelf keeps the books you follow.",
                ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.message_text)).getText().toString());
    }
}
