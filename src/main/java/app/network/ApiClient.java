package app.network;

import android.os.Build;

import androidx.annotation.NonNull;

import app.network.callback.ApiCallback;

import com.beltebex.nine.base.BaseApplication;
import com.beltebex.nine.utils.NetworkUtils;
import com.modyolo.nine.R;

import j.a0;
import j.b0;
import j.c0;
import j.e0;
import j.f0;
import j.f_2;
import j.g0;
import j.g_2;
import j.h0;
import j.n;
import j.p;
import j.y;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. It holds one client, one reused header builder and a cookie cache keyed
 * by the host string of each URL.
 */
public class ApiClient {
    private c0 httpClient;
    private e0.a headerBuilder;
    /**
     * Each save replaces the whole cookie list stored for a host; lists are never merged.
     */
    private ConcurrentHashMap<String, List<n>> cookieCache = new ConcurrentHashMap<>();
    private static volatile ApiClient instance;

    private ApiClient() {
        c0.a builder = new c0.a();
        j.l0.a logInterceptor = new j.l0.a();
        logInterceptor.c(j.l0.a.a_2.NONE);
        builder.a(logInterceptor);
        builder.d(10, TimeUnit.SECONDS);
        builder.L(15, TimeUnit.SECONDS);
        // In-memory cookie store keyed by host
        builder.e(new p() {
            @Override
            public void a(y httpUrl, List<n> list) {
                cookieCache.put(httpUrl.i(), list);
            }

            @Override
            public List<n> b(y httpUrl) {
                List<n> cookies = cookieCache.get(httpUrl.i());
                // A host with nothing stored gets a fresh empty list, so this never returns null.
                return cookies != null ? cookies : new ArrayList<n>();
            }
        });
        httpClient = builder.b();
    }

    /**
     * Double-checked locking. The instance field is volatile so another thread cannot see a partly
     * constructed client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Headers are built once and then cached. The User-Agent and Accept-Language captured on the
     * first call stay fixed for the life of the process, even if the locale later changes.
     */
    private e0.a buildHeaders() {
        if (headerBuilder == null) {
            headerBuilder = new e0.a();
            headerBuilder.a("Content-Type", "application/json; charset=UTF-8");
            headerBuilder.a("User-Agent", "Android/Package:com.beltebex.nine - " + "Version Name:10.2.9" + " - " + "Phone Info:" + Build.MODEL + "(Android Version:" + Build.VERSION.RELEASE + ")");
            // For example, language "en" with country "US" gives "en-US". A locale with no country
            // gives "en-".
            headerBuilder.a("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        }
        return headerBuilder;
    }

    /**
     * When offline, only onNoNetwork fires and no request is sent.
     */
    public void postJson(final String url, final String data, final ApiCallback callback) {
        if (!NetworkUtils.getInstance().isConnected()) {
            callback.onNoNetwork(BaseApplication.getInstance().getString(R.string.no_network));
            return;
        }

        f0 body = f0.create(a0.g("application/json; charset=UTF-8"), data);
        c0 client = httpClient;
        // This reuses the cached builder. The URL and body set here replace those left from the
        // previous request.
        e0.a builder = buildHeaders();
        builder.k(url);
        builder.h(body);
        client.a(builder.b()).y(new g_2() {
            @Override
            public void onFailure(@NonNull f_2 call, @NonNull IOException iOException) {
                callback.onError(BaseApplication.getInstance().getString(R.string.server_exception));
                // Switch both API hosts to the fallback domains
                ApiUrl.resetUrl();
                ApiUrl.resetBackupUrl();
            }

            @Override
            public void onResponse(@NonNull f_2 call, @NonNull g0 response) throws IOException {
                h0 responseBody = response.e();
                if (responseBody == null) {
                    callback.onError(BaseApplication.getInstance().getString(R.string.server_exception));
                    return;
                }
                String responseString = responseBody.string();

                // Only a body starting with "{" counts as success. An empty body, a JSON array or
                // an HTML page all go to onError.
                if (responseString.startsWith("{")) {
                    callback.onSuccess(responseString);
                } else {
                    callback.onError(BaseApplication.getInstance().getString(R.string.server_exception));
                }
            }
        });
    }

    /**
     * Same flow as postJson, but the caller supplies the body and the response text is passed on
     * unchecked.
     */
    public void postBody(String url, b0 body, final ApiCallback callback) {
        if (!NetworkUtils.getInstance().isConnected()) {
            callback.onNoNetwork(BaseApplication.getInstance().getString(R.string.no_network));
            return;
        }

        c0 client = httpClient;
        e0.a builder = buildHeaders();
        builder.k(url);
        builder.h(body);
        client.a(builder.b()).y(new g_2() {
            @Override
            public void onFailure(@NonNull f_2 call, @NonNull IOException iOException) {
                callback.onError(BaseApplication.getInstance().getString(R.string.server_exception));
                // Switch both API hosts to the fallback domains
                ApiUrl.resetUrl();
                ApiUrl.resetBackupUrl();
            }

            @Override
            public void onResponse(@NonNull f_2 call, @NonNull g0 response) throws IOException {
                h0 responseBody = response.e();
                if (responseBody == null) {
                    callback.onError(BaseApplication.getInstance().getString(R.string.server_exception));
                    return;
                }
                // Unlike postJson, an empty or non-JSON body still reaches onSuccess.
                callback.onSuccess(responseBody.string());
            }
        });
    }
}
