/*
 * Process-wide HTTP client that posts JSON or multipart bodies asynchronously and reports each
 * outcome through an ApiCallback. Both post methods first check connectivity, then reuse one
 * lazily built header builder, set its URL and body, and enqueue the call; results arrive on
 * OkHttp's callback thread, not the caller's. A transport failure reports a server error and
 * switches the stored base URLs to fallback hosts through ApiUrl. Cookies are kept in memory per
 * host for the life of the singleton.
 */
package app.network;

import android.os.Build;

import androidx.annotation.NonNull;

import app.network.callback.ApiCallback;

import com.beltebex.nine.base.BaseApplication;
import com.beltebex.nine.utils.NetworkUtils;
import com.modyolo.nine.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    /**
     * Built once in the private constructor with logging, timeouts and the cookie jar, then shared
     * by every call.
     */
    private OkHttpClient httpClient;
    /**
     * Created on first use by buildHeaders and reused for every request, so its headers are added
     * only once; each post overwrites its URL and body before building.
     */
    private Request.Builder headerBuilder;
    /**
     * Maps a host name to the cookie list from that host's latest response; a new response
     * replaces the whole list instead of merging into it.
     */
    private ConcurrentHashMap<String, List<Cookie>> cookieCache = new ConcurrentHashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed client.
     */
    private static volatile ApiClient instance;

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logInterceptor);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        // In-memory cookie store keyed by host
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                cookieCache.put(httpUrl.host(), list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                List<Cookie> cookies = cookieCache.get(httpUrl.host());
                // A host with no stored cookies gets an empty list, so no Cookie header is sent.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        });
        httpClient = builder.build();
    }

    /**
     * The unsynchronized check avoids locking once the client exists; the inner check stops two
     * racing threads from each building one.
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

    private Request.Builder buildHeaders() {
        if (headerBuilder == null) {
            headerBuilder = new Request.Builder();
            headerBuilder.addHeader("Content-Type", "application/json; charset=UTF-8");
            // Combines fixed app identifiers with the device model and OS release, read once when
            // the builder is created.
            headerBuilder.addHeader("User-Agent", "Android/Package:com.beltebex.nine - " + "Version Name:10.2.9" + " - " + "Phone Info:" + Build.MODEL + "(Android Version:" + Build.VERSION.RELEASE + ")");
            // Language and country come from the default locale at first use, giving for example
            // en-US; later locale changes are not picked up.
            headerBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        }
        return headerBuilder;
    }

    /**
     * When offline, only onNoNetwork fires and no request is sent. Synchronized, as is postBody, so
     * two threads never set the shared builder's URL and body at the same time.
     */
    public synchronized void postJson(final String url, final String data, final ApiCallback callback) {
        if (!NetworkUtils.getInstance().isConnected()) {
            callback.onNetworkError(BaseApplication.getInstance().getString(R.string.no_network));
            return;
        }

        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), data);
        Request.Builder builder = buildHeaders();
        builder.url(url);
        builder.post(body);
        // enqueue returns at once; the callbacks run later on an OkHttp worker thread, so callers
        // must switch to the main thread before touching views.
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onServerError(BaseApplication.getInstance().getString(R.string.server_exception));
                // Switch both API hosts to the fallback domains
                ApiUrl.resetUrl();
                ApiUrl.resetBackupUrl();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    callback.onServerError(BaseApplication.getInstance().getString(R.string.server_exception));
                    return;
                }
                String responseString = responseBody.string();

                // Only a body starting with '{' counts as success, so arrays, plain text or an
                // empty body become server errors; the HTTP status code is not checked.
                if (responseString.startsWith("{")) {
                    callback.onSuccess(responseString);
                } else {
                    callback.onServerError(BaseApplication.getInstance().getString(R.string.server_exception));
                }
            }
        });
    }

    public synchronized void postBody(String url, MultipartBody body, final ApiCallback callback) {
        if (!NetworkUtils.getInstance().isConnected()) {
            callback.onNetworkError(BaseApplication.getInstance().getString(R.string.no_network));
            return;
        }

        Request.Builder builder = buildHeaders();
        builder.url(url);
        builder.post(body);
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onServerError(BaseApplication.getInstance().getString(R.string.server_exception));
                // Switch both API hosts to the fallback domains
                ApiUrl.resetUrl();
                ApiUrl.resetBackupUrl();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    callback.onServerError(BaseApplication.getInstance().getString(R.string.server_exception));
                    return;
                }
                // Unlike postJson, any non-null body goes to onSuccess without a format check,
                // whatever the status code.
                callback.onSuccess(responseBody.string());
            }
        });
    }
}
