package com.beltebex.nine.iap;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.k_2;

/**
 * Stateless singleton, built once in the static initializer. Reuse INSTANCE.
 */
public final class ConsumeListener
        implements k_2 {
    public static final ConsumeListener INSTANCE;

    private ConsumeListener() {}

    @Override
    public final void a(i_2 result, String token) {
        // Forwards both result and token unchanged, with no logic of its own.
        IAPUtil$consumePurchase$1.a(result, token);
    }

    static {
        ConsumeListener localConsumeListener = new ConsumeListener();
        INSTANCE = localConsumeListener;
    }
}
