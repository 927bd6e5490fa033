/*
 * Checks that picking a language on the language screen stores it, and that the launcher it
 * restarts asks the server for config in that language.
 */
package com.beltebex.nine.view.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.launcher.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import testing.App;

/** The language screen as the Me tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SourceTest {

    @Test
    public void theChosenLanguageIsWhatTheDataLayerSends() {
        ApiServer server = App.serve();
        // Stored before the screen is built, so the list opens with the "en" row checked.
        SharedPrefs.getInstance().putString2("language", "en");
        SourceActivity source = Robolectric.buildActivity(SourceActivity.class,
                new Intent().putExtra("showMenu", true)).setup().get();
        assertTrue((source.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ListView list = (ListView) App.view(source, "source_list");
        assertEquals(0, list.getCheckedItemPosition());
        // Clicks row 5 with id 5 and no row view; the test expects that row to be "es".
        list.performItemClick(null, 5, 5);
        App.pass(10);
        assertEquals("es", SharedPrefs.getInstance().getString2("language"));

        // Choosing a language starts the launcher. Building it from that intent makes it send its
        // config request off the main thread, so the test waits for it.
        Intent restart = shadowOf(source).getNextStartedActivity();
        assertEquals(ActivityLauncher.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildActivity(ActivityLauncher.class, restart).setup();
        App.idleUntil(() -> !server.calls("public/config/").isEmpty());
        assertEquals("es", server.calls("public/config/").get(0).get("lang"));
    }
}
