/*
 * Forwards buy actions from the view to the model, turning loading on before each one. Loading is
 * cleared when a payment, a verification result or an error comes back. The presenter registers
 * with the view at creation and acts as the model's callback.
 */
package com.beltebex.nine.view.buy

import android.content.Context
import app.network2.ApiErrorModel
import com.android.billingclient.api.Purchase
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.buy.SendOrderToServiceEntity
import com.beltebex.nine.iap.EntityPayment

class BuyPresenterImpl(context: Context?, private var view: BuyView?) : BuyPresenter,
    BuyModelCallback {
    /**
     * With a null context no model is built, so each action only sets loading on and sends no
     * request.
     */
    private var model: BuyModel? = if (context != null) BuyModelImpl(context, this) else null

    init {
        view?.setPresenter(this)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        // Errors only clear loading, and no message is passed to the view.
        view?.setLoading(false)
    }

    override fun onPaymentReady(entityPayment: EntityPayment) {
        view?.setLoading(false)
        view?.showPayment(entityPayment)
    }

    override fun onVerifyResult(baseHttpResponseEntity: BaseHttpResponseEntity) {
        view?.setLoading(false)
        view?.showVerifyResult(baseHttpResponseEntity)
    }

    override fun startPayment() {
        view?.setLoading(true)
        model?.startPayment()
    }

    override fun verifyPurchase(purchase: Purchase) {
        view?.setLoading(true)
        model?.verifyPurchase(purchase)
    }

    override fun sendOrder(order: SendOrderToServiceEntity) {
        view?.setLoading(true)
        model?.sendOrder(order)
    }

    override fun destroy() {
        view = null
    }
}
