/*
 * A stateless singleton AcknowledgePurchaseResponseListener despite its name: it forwards each
 * acknowledgement result to IAPUtil.onAcknowledgeResult and keeps nothing between calls.
 */
package com.beltebex.nine.iap;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class ConsumeSetupListener
        implements AcknowledgePurchaseResponseListener {
    /**
     * Created once in the static initializer; the private constructor keeps it the only instance.
     */
    public static final ConsumeSetupListener INSTANCE;

    private ConsumeSetupListener() {}

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        IAPUtil.onAcknowledgeResult(result);
    }

    static {
        ConsumeSetupListener localConsumeSetupListener = new ConsumeSetupListener();
        INSTANCE = localConsumeSetupListener;
    }
}
