/*
 * Talks to the payment endpoints through the Rx client, with RxSchedulers choosing the threads,
 * and hands each result to BuyModelCallback. startPayment fetches the payment list. verifyPurchase
 * and the public sendOrder both use the private sendOrder; they differ only in whether a Google
 * Play purchase comes along. On server success, the private sendOrder stores the VIP flag, posts
 * EventBusRefreshAD, consumes any Play purchase and then reports the result.
 */
package com.beltebex.nine.view.buy

import android.content.Context
import app.config.ConfigKeys
import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.android.billingclient.api.Purchase
import com.beltebex.nine.entity.base.BaseHttpRequestEntity
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.buy.SendOrderToServiceEntity
import com.beltebex.nine.entity.login.EventBusRefreshAD
import com.beltebex.nine.iap.EntityPayment
import com.beltebex.nine.iap.IAPUtil
import com.beltebex.nine.utils.SharedPrefs
import org.greenrobot.eventbus.EventBus

/**
 * getPayment issues an order and lists the VIP options; sendOrder has the server check a payment
 * against that order. Only the server's confirmation stores the VIP flag and tells the screens to
 * drop their ads; a Google Play purchase is then consumed.
 */
class BuyModelImpl(private val context: Context, private val callback: BuyModelCallback) : BuyModel {
    override fun startPayment() {
        ApiClient.getInstance().service.getPayment(ApiUrl.getBackupUrl("payment/list/"), BaseHttpRequestEntity())
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<EntityPayment>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(entity: EntityPayment) {
                    callback.onPaymentReady(entity)
                }
            })
    }

    override fun verifyPurchase(purchase: Purchase) {
        val order = SendOrderToServiceEntity(
            purchase.accountIdentifiers?.obfuscatedAccountId, purchase.skus[0], "google_play", purchase.purchaseToken
        )
        sendOrder(order, purchase)
    }

    override fun sendOrder(order: SendOrderToServiceEntity) {
        // A payment made outside Google Play has nothing to consume, so no purchase is passed.
        sendOrder(order, null)
    }

    private fun sendOrder(order: SendOrderToServiceEntity, purchase: Purchase?) {
        ApiClient.getInstance().service.sendOrder(ApiUrl.getBackupUrl("payment/send_order/"), order)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BaseHttpResponseEntity>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    // Any error goes to the callback, and nothing is stored or consumed.
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(entity: BaseHttpResponseEntity) {
                    // Written before the callback, so screens that react to the result already see
                    // the user as VIP.
                    SharedPrefs.getInstance().putInt2(ConfigKeys.KEY_USER_IS_VIP, 1)
                    EventBus.getDefault().post(EventBusRefreshAD())
                    if (purchase != null) {
                        // Consumed only after the server confirmed the purchase, so a failed check
                        // leaves it unconsumed.
                        IAPUtil.consumePurchase(context, purchase)
                    }
                    callback.onVerifyResult(entity)
                }
            })
    }
}
