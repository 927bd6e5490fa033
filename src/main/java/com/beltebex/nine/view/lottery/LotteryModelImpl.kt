/*
 * Issues three lottery requests, each built the same way: a URL from ApiUrl.getBackupUrl, a
 * default-built BaseHttpRequestEntity as body, RxSchedulers' transformer, and an
 * ApiResponseCallback subscriber that relays the result to the callback given at construction.
 * requestPublicReward and requestDrawReward use the same "public/reward/" path and request; they
 * differ in which callback method receives the EntityResReward.
 */
package com.beltebex.nine.view.lottery

import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import app.network.ApiUrl
import com.beltebex.nine.entity.base.BaseHttpRequestEntity
import com.beltebex.nine.entity.bookshelf.SurpriseEntity
import com.beltebex.nine.entity.lottery.EntityResReward

class LotteryModelImpl(private val callback: LotteryModelCallback): LotteryModel {

    override fun requestRandomSurprise() {
        // The "elite/random/" path returns a SurpriseEntity, which is passed to onSurprise.
        ApiClient.getInstance().service.getSurprise(ApiUrl.getBackupUrl("elite/random/"), BaseHttpRequestEntity()).compose(
            RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<SurpriseEntity>() {
                // Only the error model is forwarded; the status code is dropped.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(responseEntity: SurpriseEntity) {
                    callback.onSurprise(responseEntity)
                }
            })
    }

    override fun requestPublicReward() {
        // Success goes to onPublicReward, which the presenter forwards without touching the
        // loading indicator.
        ApiClient.getInstance().service.getReward(ApiUrl.getBackupUrl("public/reward/"), BaseHttpRequestEntity()).compose(
            RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<EntityResReward>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                }

                override fun onSuccess(responseEntity: EntityResReward) {
                    callback.onPublicReward(responseEntity)
                }
            })
    }

    override fun requestDrawReward() {
        // Same endpoint and body as requestPublicReward, but the result goes to onDrawReward,
        // which LotteryPresenterImpl pairs with turning the loading indicator off.
        ApiClient.getInstance().service.getReward(ApiUrl.getBackupUrl("public/reward/"), BaseHttpRequestEntity()).compose(
            RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<EntityResReward>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(responseEntity: EntityResReward) {
                    callback.onDrawReward(responseEntity)
                }
            })
    }
}
