package com.beltebex.nine.iap;

import com.android.billingclient.api.i_2;

/**
 * Stateless singleton, built once in the static initializer. Pass INSTANCE rather than creating
 * new objects.
 */
public final class SetupFinishedListener
        implements com.android.billingclient.api.b {
    public static final SetupFinishedListener INSTANCE;

    private SetupFinishedListener() {}

    @Override
    public final void a(i_2 result) {
        // Forwards the result unchanged and adds no logic of its own.
        IAPUtil$consumePurchase$1$onBillingSetupFinished$2.a(result);
    }

    static {
        SetupFinishedListener localSetupFinishedListener = new SetupFinishedListener();
        INSTANCE = localSetupFinishedListener;
    }
}
