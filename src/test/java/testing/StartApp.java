/*
 * Runs the app by hand instead of checking it: it launches the manifest's launcher activity
 * against the API server and replays the steps given in the steps property. A stack of activity
 * controllers stands for the back stack, the top being the shown screen. settle moves time forward
 * in 10 ms ticks, pushes each activity the app starts, pops each one that finishes, and hands
 * results back through callers to the screen that asked. After each step, show prints the screen
 * and saves a numbered screenshot, and settle prints the API calls and toasts seen since the last
 * report.
 */
package testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import apiserver.ApiServer;
import apiserver.Request;

/**
 * The start command (not part of the test run): mvn -q test -Dtest=StartApp -Dsteps="tap tab_home;wait;back".
 * Starts the API server, points the app at it, launches the manifest's launcher activity and follows the screens it
 * opens; prints the screen and saves target/screens/n.png after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used as a stack: push puts a screen on top, peek gives the shown one, and iteration runs
     * from top to bottom.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** A screen started for a result, and the screen that gets the result when it finishes. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private ApiServer server;
    /**
     * Index of the first request in server.requests not yet printed.
     */
    private int served;
    /**
     * Last toast text printed, so each toast is reported once.
     */
    private CharSequence toast;

    @Test
    public void start() throws Exception {
        server = App.serve();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        open(launch);
        show(0);
        // An unset property yields one empty step. The loop also stops once no screen is left.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int n = 1; n <= steps.length && !screens.isEmpty(); n++) {
            // The limit of 3 keeps the rest of a type step whole: "type search hello world" gives
            // id "search" and text "hello world". named keeps everything after the command, so
            // "tap Sign in" names "Sign in".
            String[] step = steps[n - 1].trim().split("\\s+", 3);
            String named = steps[n - 1].trim().substring(step[0].length()).trim();
            Activity screen = screens.peek().get();
            System.out.println("> " + steps[n - 1].trim());
            try {
                switch (step[0]) {
                    case "tap": touch(named(screen, named), false); break;
                    case "longtap": touch(named(screen, named), true); break;
                    case "type": App.type(screen, step[1], step.length > 2 ? step[2] : ""); break;
                    case "back": back(screen); break;
                    case "wait": settle(3000); break;
                    case "shot": App.shot(screen, step[1]); break;
                    // continue skips show(n), so an empty step leaves a gap in the screenshot
                    // numbers: "tap a;;back" saves 0, 1 and 3.
                    case "": continue;
                    default: System.out.println("unknown step; the steps are tap, longtap, type, back, wait, shot");
                }
            } catch (AssertionError e) {
                System.out.println("step not done: " + e.getMessage());
            }
            show(n);
        }
    }

    /** The view with this id name, else the shown one with this text (a tab, a dialog's row), top window first. */
    private static View named(Activity screen, String name) {
        View view = App.find(screen, name);
        List<View> windows = App.windows(screen);
        // Searches from the top window down and stops at the first window with a match.
        // findViewsWithText also returns views whose text only contains name, so only an exact
        // match is taken.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            ArrayList<View> found = new ArrayList<>();
            windows.get(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            for (View shown : found) {
                if (view == null && ((TextView) shown).getText().toString().equals(name)) {
                    view = shown;
                }
            }
        }
        // When neither the id nor the text matches, App.view fails the step with its "no view"
        // message.
        return view != null ? view : App.view(screen, name);
    }

    /** As a finger does, a tap goes to the view or to its nearest parent that takes it; a list's row to its list. */
    private static void touch(View view, boolean longTap) {
        // Climbs while the view does not take this kind of touch. The climb ends at the window
        // root, whose parent is not a View, and that root gets the touch either way.
        while (!(longTap ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) {
            // A short tap on a row that is not clickable itself becomes an item click on its
            // AdapterView, with the row's position and id.
            if (!longTap && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int at = list.getPositionForView(view);
                list.performItemClick(view, at, list.getItemIdAtPosition(at));
                return;
            }
            view = (View) view.getParent();
        }
        if (longTap) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** The back key goes to the top window: an open dialog or pop-up closes, else the screen goes back. */
    private static void back(Activity screen) {
        List<View> windows = App.windows(screen);
        // App.windows lists the activity's own window first, so the last one is on top.
        View top = windows.get(windows.size() - 1);
        if (top == screen.getWindow().getDecorView()) {
            screen.onBackPressed();
        } else {
            // A dialog or pop-up gets the back key as a down and up pair, as from a real key
            // press.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Lets the app work for a second, following the activities it starts and finishes; then prints and saves. */
    private void show(int n) throws Exception {
        // Gives the app a second before printing, so the output and screenshot show the result of
        // the step.
        settle(1000);
        if (screens.isEmpty()) {
            System.out.println("(the app has closed)");
            return;
        }
        App.print(screens.peek().get());
        System.out.println("screen: " + App.shot(screens.peek().get(), String.valueOf(n)).getPath());
    }

    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            App.pass(10);
            // Drains every started intent. A start counts as for-result when the caller, the
            // screen then on top, has a pending for-result start.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                Activity caller = screens.isEmpty() ? null : screens.peek().get();
                boolean forResult = caller != null && shadowOf(caller).getNextStartedActivityForResult() != null;
                open(next);
                // Comparing with caller skips intents for which open pushed no screen, so no
                // screen maps to itself.
                if (forResult && screens.peek().get() != caller) {
                    callers.put(screens.peek().get(), caller);
                }
            }
            // Captured after the opens, so a change below comes only from finishing screens being
            // removed; the screen then revealed is restarted and resumed.
            ActivityController<? extends Activity> top = screens.peek();
            for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> screen = it.next();
                if (screen.get().isFinishing()) {
                    // A finishing screen that was started for a result passes its result code and
                    // intent to its caller before it is closed and dropped.
                    Activity caller = callers.remove(screen.get());
                    if (caller != null) {
                        shadowOf(caller).receiveResult(screen.get().getIntent(), shadowOf(screen.get()).getResultCode(),
                                shadowOf(screen.get()).getResultIntent());
                    }
                    screen.close();
                    it.remove();
                }
            }
            if (top != screens.peek() && !screens.isEmpty()) {
                screens.peek().restart().resume();
            }
        }
        // Prints only the requests made since the last settle, each with the error_code of its
        // answer.
        for (Request request : server.requests.subList(served, server.requests.size())) {
            System.out.println("api: " + request.path + " " + request.body + " -> " + request.answer.get("error_code").getAsString());
        }
        served = server.requests.size();
        if (!Objects.equals(toast, ShadowToast.getTextOfLatestToast())) {
            toast = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + toast);
        }
    }

    private void open(Intent intent) throws Exception {
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // An intent that no activity of this package resolves is reported and skipped, leaving the
        // stack unchanged.
        if (target == null || !target.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("not opened (no activity of the app for it): " + intent);
            return;
        }
        if (!screens.isEmpty()) {
            // The shown screen is paused and stopped before the new one is set up on top, as when
            // an activity is covered.
            screens.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }
}
