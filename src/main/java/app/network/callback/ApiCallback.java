package app.network.callback;

/**
 * For requests from ApiClient, exactly one of these fires per call, on the callback thread.
 */
public interface ApiCallback {
    void onNoNetwork(String data);

    void onError(String data);

    void onSuccess(String data);
}
