package app.network;

import static org.junit.Assert.assertEquals;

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
import java.util.concurrent.atomic.AtomicReference;

import app.network.callback.ApiCallback;
import app.network2.ApiErrorModel;
import apiserver.ApiServer;
import testing.App;

/** The rules the screens rest on: a non-"success" answer reaches the error path with its message; a failed request moves to the fallback hosts. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void anErrorCodeReachesTheCallersErrorPathWithItsMessage() {
        ApiServer server = App.serve();
        AtomicReference<ApiErrorModel> error = new AtomicReference<>();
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

        String answered = server.requests.get(0).answer.get("error_msg").getAsString();
        assertEquals(server.requests.get(0).answer.get("error_code").getAsString(), error.get().getCode());
        assertEquals(answered, error.get().getMessage());
    }

    @Test
    public void aFailedLegacyRequestReportsTheServerErrorAndMovesToTheFallbackHosts() throws Exception {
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

        assertEquals(RuntimeEnvironment.getApplication().getString(com.modyolo.nine.R.string.server_exception), serverError.get());
        assertEquals("https://api.reader-two.example/", SharedPrefs.getInstance().getString2("key_url"));
        assertEquals("https://api2.reader-two.example/", SharedPrefs.getInstance().getString2("key_url_2"));
    }
}
