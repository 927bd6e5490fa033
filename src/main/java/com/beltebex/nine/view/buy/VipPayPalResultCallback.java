/*
 * Receives an activity result, casts it to ActivityResult, and passes it with the held
 * ActivityBuyVipPayPal to that activity's static onPayPalResult method.
 */
package com.beltebex.nine.view.buy;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class VipPayPalResultCallback implements ActivityResultCallback {
    public final ActivityBuyVipPayPal activity;

    public VipPayPalResultCallback(ActivityBuyVipPayPal activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The cast throws a ClassCastException if the delivered object is not an ActivityResult.
        ActivityBuyVipPayPal.onPayPalResult(activity, (ActivityResult) obj);
    }
}
