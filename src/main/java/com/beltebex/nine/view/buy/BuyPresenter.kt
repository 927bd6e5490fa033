/*
 * Presenter contract for buying, which mirrors the model's three steps and adds Lifecycle
 * teardown.
 */
package com.beltebex.nine.view.buy

import com.android.billingclient.api.Purchase
import com.beltebex.nine.base.mvp.Lifecycle
import com.beltebex.nine.entity.buy.SendOrderToServiceEntity

interface BuyPresenter : Lifecycle {
    fun startPayment()
    fun verifyPurchase(purchase: Purchase)
    fun sendOrder(order: SendOrderToServiceEntity)
}
