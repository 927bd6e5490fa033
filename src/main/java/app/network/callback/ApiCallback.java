/*
 * Receives one outcome per request: no connectivity, a server-side failure, or the raw response
 * text.
 */
package app.network.callback;

public interface ApiCallback {
    void onNetworkError(String message);

    void onServerError(String message);

    void onSuccess(String data);
}
