package com.beltebex.nine.iap;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.k_2;

/**
 * Stateless singleton, built once in the static initializer. Reuse INSTANCE.
 */
public final class ConsumeCallbackListener
        implements k_2 {
    public static final ConsumeCallbackListener INSTANCE;

    private ConsumeCallbackListener() {}

    @Override
    public final void a(i_2 result, String token) {
        // Passes result and token straight to IAPUtil.onConsumeResult.
        IAPUtil.onConsumeResult(result, token);
    }

    static {
        ConsumeCallbackListener localConsumeCallbackListener = new ConsumeCallbackListener();
        INSTANCE = localConsumeCallbackListener;
    }
}
