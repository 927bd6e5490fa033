/*
 * Each send runs one GET on a single worker thread shared by all instances, so requests run one at
 * a time in the order sent. Error statuses still go to onSuccess with the error body. onError gets
 * only exceptions, such as a bad URL or a 10-second timeout.
 */
package com.bravotra.android.core.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A GET of one URL (a tracker, say) on the SDK's background thread; the answer's code, text and headers, or the
 * failure, go to the callback on that thread.
 */
public class HttpRequest {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void send(final HttpCallback callback) {
        worker.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                // Statuses of 400 and above carry their body on the error stream, which can be
                // null, hence the check below.
                InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
                callback.onSuccess(code, new String(out.toByteArray(), StandardCharsets.UTF_8), connection.getHeaderFields());
            } catch (Exception e) {
                callback.onError(e);
            } finally {
                // Disconnecting in finally frees the connection whether the callback ran with a
                // result or an error.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
