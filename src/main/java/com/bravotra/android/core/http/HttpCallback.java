/*
 * Gets an HTTP answer's code, body and headers, or the exception that stopped the request.
 */
package com.bravotra.android.core.http;

import java.util.List;
import java.util.Map;

public interface HttpCallback {
    void onSuccess(int code, Object content, Map<String, List<String>> headers);

    void onError(Exception exception);
}
