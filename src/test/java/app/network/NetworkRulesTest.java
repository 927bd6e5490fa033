/*
 * Tests of the network layer that the screens depend on, each run against a local server from
 * App.serve. The first sends a request through FcmRefreshRepository and checks that an error
 * answer reaches onError with the code and message the server sent. The second posts from two
 * threads in lockstep through ApiClient.postJson and checks that no request has another request's
 * body. The third points the client at a closed port and checks the server-error callback and the
 * fallback hosts saved in preferences.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.launcher.FCMRefreshRequestEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.main.FcmRefreshRepository;
import com.beltebex.nine.view.main.FcmRefreshResultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.network.callback.ApiCallback;
import app.network2.ApiErrorModel;
import apiserver.ApiServer;
import apiserver.Request;
import testing.App;

/** The rules the screens rest on: a non-"success" answer reaches the error path with its message; a failed request moves to the fallback hosts; requests posted at once keep their own URL and body. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void anErrorCodeReachesTheCallersErrorPathWithItsMessage() {
        ApiServer server = App.serve();
        AtomicReference<ApiErrorModel> error = new AtomicReference<>();
        // onRefreshSuccess throws, so an error answer that was routed to the success path fails
        // the test instead of passing unnoticed.
        new FcmRefreshRepository(new FcmRefreshResultView() {
            @Override
            public void onRefreshSuccess(BaseHttpResponseEntity data) {
                throw new AssertionError("an error answer reached onSuccess");
            }

            @Override
            public void onError(ApiErrorModel apiErrorModel) {
                error.set(apiErrorModel);
            }
        }).requestRefresh(new FCMRefreshRequestEntity("", "", "phone"));
        App.idleUntil(() -> error.get() != null);

        // The expected code and message come from the answer the server recorded for the first
        // request, so the test doesn't hard-code the error text; this holds only while the refresh
        // is the first request recorded.
        String answered = server.requests.get(0).answer.get("error_msg").getAsString();
        assertEquals(server.requests.get(0).answer.get("error_code").getAsString(), error.get().getCode());
        assertEquals(answered, error.get().getMessage());
    }

    @Test
    public void twoThreadsPostingAtOnceEachSendTheirOwnUrlAndBody() throws Exception {
        ApiServer server = App.serve();
        // Each of the two threads posts 300 times, so 600 requests and 600 callbacks are expected.
        int each = 300;
        AtomicInteger answered = new AtomicInteger();
        // Success and server-error answers both count as answered; only the offline path fails the
        // test, since the check is about pairing URLs with bodies, not about the reply.
        ApiCallback count = new ApiCallback() {
            @Override
            public void onNetworkError(String data) {
                throw new AssertionError("offline path taken");
            }

            @Override
            public void onServerError(String data) {
                answered.incrementAndGet();
            }

            @Override
            public void onSuccess(String data) {
                answered.incrementAndGet();
            }
        };
        // the two threads post each request at the same moment: each waits for the other before it posts
        AtomicInteger ready = new AtomicInteger();
        List<Thread> threads = new ArrayList<>();
        for (String path : new String[]{"public/config/", "book/category/"}) {
            Thread thread = new Thread(() -> {
                for (int i = 0; i < each; i++) {
                    String url = ApiUrl.getUrl(path);
                    // The lang field is the path plus the index, for example book/category/7, so
                    // each body shows which URL and which turn it was made for.
                    String body = "{\"lang\":\"" + path + i + "\"}";
                    ready.incrementAndGet();
                    while (ready.get() < 2 * (i + 1)) {
                        Thread.onSpinWait();
                    }
                    ApiClient.getInstance().postJson(url, body, count);
                }
            });
            // Daemon threads, each joined for at most 30 seconds, so a thread stuck spinning can't
            // keep the test process alive.
            thread.setDaemon(true);
            thread.start();
            threads.add(thread);
        }
        for (Thread thread : threads) {
            thread.join(30_000);
        }
        App.idleUntil(() -> answered.get() == 2 * each);

        assertEquals(2 * each, server.requests.size());
        for (Request request : server.requests) {
            // A body that arrives at the other thread's URL fails this prefix check.
            assertTrue(request.get("lang") + " sent to " + request.path, request.get("lang").startsWith(request.path));
        }
        // 300 distinct lang values on each path show that no body was lost or sent twice.
        assertEquals(each, server.calls("public/config/").stream().map(r -> r.get("lang")).distinct().count());
        assertEquals(each, server.calls("book/category/").stream().map(r -> r.get("lang")).distinct().count());
    }

    @Test
    public void aFailedLegacyRequestReportsTheServerErrorAndMovesToTheFallbackHosts() throws Exception {
        // Binds a free loopback port and closes it, so the request below fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            App.pointAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        AtomicReference<String> serverError = new AtomicReference<>();
        ApiClient.getInstance().postJson(ApiUrl.getUrl("public/config/"), "{}", new ApiCallback() {
            @Override
            public void onNetworkError(String data) {
                throw new AssertionError("offline path taken");
            }

            @Override
            public void onServerError(String data) {
                serverError.set(data);
            }

            @Override
            public void onSuccess(String data) {
                throw new AssertionError("success path taken");
            }
        });
        // the callback runs first, the hosts are reset right after it on the same thread
        App.idleUntil(() -> serverError.get() != null && SharedPrefs.getInstance().getString2("key_url_2").startsWith("https"));

        // A failed connection is reported through onServerError with the app's server_exception
        // string, not through the offline path.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.modyolo.nine.R.string.server_exception), serverError.get());
        // After the failure both base-URL preferences hold the fallback hosts.
        assertEquals("https://api.reader-two.example/", SharedPrefs.getInstance().getString2("key_url"));
        assertEquals("https://api2.reader-two.example/", SharedPrefs.getInstance().getString2("key_url_2"));
    }
}
