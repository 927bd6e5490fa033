/*
 * Checks that saving a favourite genre refreshes the genre grid on the Home tab. The user is
 * signed in before the test. The main screen is kept as a controller so its lifecycle can be ended
 * after the test. The settings screen is built from the intent the grid's button records. The grid
 * is held from the start, so the test can watch it shrink once the choice is saved on the server.
 */
package com.beltebex.nine.view.category_set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.main.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import testing.App;

/** Favourite genres, opened from the Home tab's genre grid: a saved choice refreshes that grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CategorySetTest {
    private ApiServer server;
    /**
     * Kept as a controller, not just the activity, so the test can be run down through pause, stop
     * and destroy.
     */
    private ActivityController<ActivityMain> main;

    @Before
    public void signIn() {
        server = App.serve();
        SharedPrefs.getInstance().putString2("key_user_id", "1");
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void aSavedGenreRefreshesTheHomeGenres() {
        main = Robolectric.buildActivity(ActivityMain.class).setup();
        RecyclerView grid = (RecyclerView) App.view(main.get(), "category_recycler_view");
        // Before any choice, the grid shows 4 genres.
        App.idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        App.tap(main.get(), "category_set");
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CategorySetActivity.class.getName(), intent.getComponent().getClassName());

        CategorySetActivity settings = Robolectric.buildActivity(CategorySetActivity.class, intent).setup().get();
        App.idleUntil(() -> App.find(settings, "genre_check#4") != null);
        assertEquals("Romance", ((TextView) App.view(settings, "genre_check#2")).getText().toString());
        // Checking Romance saves it for user 1 as category_love 2, and the grid on the main screen
        // shrinks to one genre.
        App.tap(settings, "genre_check#2");
        App.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("2", server.store.find("users", "user_id", "1").get("category_love").getAsString());
        // The Home tab's book rows are reloaded as well, so a Romance book now appears among them.
        assertEquals("Tea for Two Moons", ((TextView) App.view(main.get(), "book_name#2")).getText().toString());
    }
}
