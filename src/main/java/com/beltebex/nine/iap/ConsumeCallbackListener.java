/*
 * A stateless singleton ConsumeResponseListener that passes each consume result and its purchase
 * token unchanged to IAPUtil.onConsumeResult, so the one INSTANCE can serve every consume call.
 */
package com.beltebex.nine.iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumeCallbackListener
        implements ConsumeResponseListener {
    /**
     * Created once in the static block when the class is initialised; the private constructor
     * keeps this the only instance.
     */
    public static final ConsumeCallbackListener INSTANCE;

    private ConsumeCallbackListener() {}

    @Override
    public final void onConsumeResponse(BillingResult result, String token) {
        IAPUtil.onConsumeResult(result, token);
    }

    static {
        ConsumeCallbackListener localConsumeCallbackListener = new ConsumeCallbackListener();
        INSTANCE = localConsumeCallbackListener;
    }
}
