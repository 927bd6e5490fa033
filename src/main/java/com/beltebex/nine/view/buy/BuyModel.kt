/*
 * Declares the purchase steps: starting a payment, verifying a billing library Purchase, and
 * sending an order.
 */
package com.beltebex.nine.view.buy

import com.android.billingclient.api.Purchase
import com.beltebex.nine.entity.buy.SendOrderToServiceEntity

interface BuyModel {
    fun startPayment()
    fun verifyPurchase(purchase: Purchase)
    fun sendOrder(order: SendOrderToServiceEntity)
}
