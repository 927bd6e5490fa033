/*
 * Carries payment and verification results from the buy model back to its presenter. Errors use
 * the inherited method.
 */
package com.beltebex.nine.view.buy

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.iap.EntityPayment

interface BuyModelCallback : ErrorCallback {
    fun onPaymentReady(entityPayment: EntityPayment)
    fun onVerifyResult(baseHttpResponseEntity: BaseHttpResponseEntity)
}
