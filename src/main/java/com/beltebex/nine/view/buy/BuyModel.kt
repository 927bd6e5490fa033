package com.beltebex.nine.view.buy

import com.android.billingclient.api.Purchase

interface BuyModel {
    fun startPayment()
    fun verifyPurchase(purchase: Purchase)
}
