/*
 * A stateless singleton AcknowledgePurchaseResponseListener that forwards each acknowledgement
 * result to IAPUtil.onAcknowledgeResult, the same handling as ConsumeSetupListener.
 */
package com.beltebex.nine.iap;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class SetupFinishedListener
        implements AcknowledgePurchaseResponseListener {
    /**
     * Built once in the static block; the private constructor blocks other instances.
     */
    public static final SetupFinishedListener INSTANCE;

    private SetupFinishedListener() {}

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        IAPUtil.onAcknowledgeResult(result);
    }

    static {
        SetupFinishedListener localSetupFinishedListener = new SetupFinishedListener();
        INSTANCE = localSetupFinishedListener;
    }
}
