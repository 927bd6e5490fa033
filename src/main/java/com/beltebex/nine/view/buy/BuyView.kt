/*
 * View contract for buying: it shows a payment that is ready to start and the server's
 * verification response.
 */
package com.beltebex.nine.view.buy

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.iap.EntityPayment

interface BuyView : BaseView<BuyPresenter> {
    fun showPayment(entityPayment: EntityPayment)
    fun showVerifyResult(baseHttpResponseEntity: BaseHttpResponseEntity)
}
