/*
 * A stateless singleton ConsumeResponseListener that forwards each consume result and token to
 * IAPUtil.onConsumeResult, the same handling as ConsumeCallbackListener.
 */
package com.beltebex.nine.iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumeListener
        implements ConsumeResponseListener {
    /**
     * Built once by the static block below; the private constructor stops any other instance.
     */
    public static final ConsumeListener INSTANCE;

    private ConsumeListener() {}

    @Override
    public final void onConsumeResponse(BillingResult result, String token) {
        IAPUtil.onConsumeResult(result, token);
    }

    static {
        ConsumeListener localConsumeListener = new ConsumeListener();
        INSTANCE = localConsumeListener;
    }
}
