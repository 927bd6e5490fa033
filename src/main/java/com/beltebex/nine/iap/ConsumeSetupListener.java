package com.beltebex.nine.iap;

import com.android.billingclient.api.i_2;

/**
 * Stateless singleton, built once in the static initializer. Reuse INSTANCE.
 */
public final class ConsumeSetupListener
        implements com.android.billingclient.api.b {
    public static final ConsumeSetupListener INSTANCE;

    private ConsumeSetupListener() {}

    @Override
    public final void a(i_2 result) {
        // Forwards the result unchanged and adds no logic of its own.
        IAPUtil$consumePurchase$3.a(result);
    }

    static {
        ConsumeSetupListener localConsumeSetupListener = new ConsumeSetupListener();
        INSTANCE = localConsumeSetupListener;
    }
}
