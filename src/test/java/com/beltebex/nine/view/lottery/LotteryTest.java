/*
 * Runs the lucky-wheel activity against the local API server that App.serve starts, with a reader
 * token and user id already in SharedPrefs. open writes the spin count to prefs before the
 * activity is built, then waits until the first reward label is filled. Each test taps the start
 * button and lets the main looper run long enough for the wheel to stop. It then compares the
 * dialog's text with the prize lines built from the server store's rewards list. The last test
 * makes one draw fail by pointing the app at a closed local port, then points it back at the
 * server.
 */
package com.beltebex.nine.view.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.beltebex.nine.utils.SharedPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import testing.App;

/** The lucky wheel as the bookshelf's small gift opens it (no extras), for a signed-in reader. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LotteryTest {
    /**
     * Set anew in serve for each test; its store holds the rewards the activity loads, so edits
     * made before open change what the wheel shows.
     */
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        SharedPrefs.getInstance().putString2("key_user_id", "1");
    }

    private ActivityLottery open(int spins) {
        // The count must be in prefs before the build, since the activity shows it at once:
        // open(1) shows "1" in tv_lottery_times.
        SharedPrefs.getInstance().putInt2("lottery_times", spins);
        ActivityLottery a = Robolectric.buildActivity(ActivityLottery.class).setup().get();
        // A non-empty first reward label means the rewards have arrived from the server, so taps
        // after this spin a filled wheel.
        App.idleUntil(() -> text(a, "tv_reward_0").length() > 0);
        return a;
    }

    private static String text(ActivityLottery a, String id) {
        return ((TextView) App.view(a, id)).getText().toString();
    }

    /** The prizes as the result dialog names them. */
    private List<String> prizes() {
        List<String> prizes = new ArrayList<>();
        for (JsonElement reward : server.store.list("rewards")) {
            // The replace turns the two characters backslash and n into a space, so a stored title
            // written as 10, backslash, n, coins gives "You won: 10 coins".
            prizes.add("You won: " + reward.getAsJsonObject().get("title").getAsString().replace("\\n", " "));
        }
        return prizes;
    }

    /** Lets the wheel turn and stop; returns the message then shown, and closes it. */
    private static String message() {
        // Seven seconds of main-looper time lets the spin finish and the result dialog appear;
        // only the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Closing the dialog leaves the activity free for the next tap, which reads its own newer
        // dialog.
        dialog.dismiss();
        return message;
    }

    @Test
    public void theWheelSpinsShowsThePrizeCountsDownAndAsksForMoreAtZero() {
        ActivityLottery a = open(1);
        assertEquals("10\ncoins", text(a, "tv_reward_0"));
        assertEquals("1", text(a, "tv_lottery_times"));
        App.tap(a, "iv_start");
        assertTrue(prizes().contains(message()));
        // One spin used brings the count from 1 to 0.
        assertEquals("0", text(a, "tv_lottery_times"));

        App.tap(a, "iv_start");
        // At zero spins a tap shows the lottery_no_times message instead of a prize.
        assertEquals(a.getString(com.modyolo.nine.R.string.lottery_no_times), message());
    }

    @Test
    public void withWeightsSummingBelowAHundredEverySpinNamesAPrize() {
        JsonArray rewards = server.store.list("rewards");
        for (JsonElement reward : rewards) {
            // A weight of 1 on every reward keeps their total below a hundred; each of the three
            // spins must still land on a listed prize.
            reward.getAsJsonObject().addProperty("rand", 1);
        }
        ActivityLottery a = open(3);
        for (int i = 0; i < 3; i++) {
            App.tap(a, "iv_start");
            assertTrue(prizes().contains(message()));
        }
    }

    @Test
    public void aSpinEarnedByAVideoIsDrawnAndTurnsAndAFailedDrawEndsTheWait() throws Exception {
        // With zero spins, only the spin earned through onRewarded can be drawn.
        ActivityLottery a = open(0);
        int port;
        // Binding port 0 picks a free loopback port, and the socket closes when the try block
        // ends, so connections to that port fail.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
            App.pointAt("http://127.0.0.1:" + port + "/");
        }
        // Called directly, as when a video has been watched; it shows a wait dialog, which is
        // captured next.
        a.onRewarded();
        Dialog wait = ShadowDialog.getLatestDialog();
        App.idleUntil(() -> !wait.isShowing());
        assertEquals("0", text(a, "tv_lottery_times"));
        // After the failed draw the wait dialog closes, the count stays 0, and the toast names the
        // host and port that failed.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:" + port));

        App.pointAt(server.url());
        a.onRewarded();
        // Waits for the second public/reward/ request to reach the server and for the wait dialog
        // to close before reading the prize.
        App.idleUntil(() -> server.calls("public/reward/").size() == 2 && !wait.isShowing());
        assertTrue(prizes().contains(message()));
        // The earned spin is used by its own turn, so the count is 0 again.
        assertEquals("0", text(a, "tv_lottery_times"));
    }
}
