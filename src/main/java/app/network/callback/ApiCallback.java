package app.network.callback;

/**
 * For requests from ApiClient, exactly one of these fires per call, on the callback thread.
 */
public interface ApiCallback {
    void onNetworkError(String data);

    void onServerError(String data);

    void onSuccess(String data);
}
