package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.network2.ApiClient;

/** What every test uses: the API server stand-in with the app pointed at it, the main looper, and the screen. */
public final class App {
    private static ApiServer server;

    private App() {
    }

    /** Starts the API server (once per JVM sandbox) with its seed data, and points the app's URL settings at it. */
    public static ApiServer serve() {
        if (server == null) {
            server = new ApiServer();
        }
        server.reset();
        pointAt(server.url());
        return server;
    }

    /**
     * Sets the app's hosts (key_url, key_url_2) to url; app.network2.ApiClient reads key_url_2 in initRetrofit(). The
     * ad SDK's config host is set too (its setting config_url, read by com.bravotra.android.core.RequestQueueProvider).
     */
    public static void pointAt(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("customSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("key_url", url).putString("key_url_2", url).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("bravotra_sdk", Context.MODE_PRIVATE).edit()
                .putString("config_url", url).commit();
        ApiClient.Companion.getInstance().initRetrofit();
    }

    /** Lets ms pass as on a phone: the app's threads run for that long and the main looper's clock moves on with them. */
    public static void pass(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done holds (at most 10 s), then fails if it does not. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            pass(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the main looper", done.getAsBoolean());
    }

    /** The windows shown over this activity: its own, then its dialogs and pop-ups (the top one last). */
    public static List<View> windows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        int at = roots.indexOf(decor);
        List<View> shown = new ArrayList<>();
        for (View root : at < 0 ? List.of(decor) : roots.subList(at, roots.size())) {
            if (root.getVisibility() == View.VISIBLE) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The view with this id name ("name", or "name#n" for the n-th from 0 in tree order, top window first), or null. */
    public static View find(Activity activity, String id) {
        String[] parts = id.split("#");
        List<View> found = new ArrayList<>();
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), parts[0], found);
        }
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return n < found.size() ? found.get(n) : null;
    }

    public static View view(Activity activity, String id) {
        View view = find(activity, id);
        assertNotNull("no view #" + id + " on " + activity.getClass().getSimpleName(), view);
        return view;
    }

    public static void tap(Activity activity, String id) {
        view(activity, id).performClick();
    }

    public static void longTap(Activity activity, String id) {
        view(activity, id).performLongClick();
    }

    public static void type(Activity activity, String id, String text) {
        View view = view(activity, id);
        view.requestFocus();
        ((TextView) view).setText(text);
    }

    /** Prints the screen: each shown view with an id or a text, as class, #id and "text", indented by depth. */
    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (View root : windows(activity)) {
            print(root, "");
        }
    }

    /** Draws the screen (NATIVE graphics) into target/screens/name.png. */
    public static File shot(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (View root : windows(activity)) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
            canvas.save();
            canvas.translate(root == decor ? 0 : at.left, root == decor ? 0 : at.top);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void collect(View view, String id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (id.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            text = tv.length() > 0 || tv.getHint() == null ? " \"" + tv.getText() + "\"" : " hint \"" + tv.getHint() + "\"";
        }
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
