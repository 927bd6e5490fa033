/*
 * Posts a token refresh request to the fcm_token/refresh/ path under the backup URL. It forwards
 * the outcome to the FcmRefreshResultView given at construction, and keeps no handle to the
 * subscription.
 */
package com.beltebex.nine.view.main

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.launcher.FCMRefreshRequestEntity

class FcmRefreshRepository(private val result: FcmRefreshResultView) : FcmRefreshRequester {
    override fun requestRefresh(requestBody: FCMRefreshRequestEntity) {
        ApiClient.getInstance().service.refreshFcmToken(
            ApiUrl.getBackupUrl("fcm_token/refresh/"),
            requestBody
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BaseHttpResponseEntity>() {
                override fun onSuccess(data: BaseHttpResponseEntity) {
                    result.onRefreshSuccess(data)
                }

                // The status code is dropped, and only the error model reaches the result view.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    result.onError(apiErrorModel)
                }
            })
    }
}
