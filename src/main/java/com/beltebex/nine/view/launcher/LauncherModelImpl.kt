/*
 * Fetches the public configuration with one API call and hands the outcome to the callback given
 * at construction.
 */
package com.beltebex.nine.view.launcher

import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import app.network.ApiUrl
import com.beltebex.nine.entity.base.BaseHttpRequestEntity
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity

class LauncherModelImpl(private val callback: LauncherModelCallback): LauncherModel {
    override fun fetchConfig() {
        // The URL comes from ApiUrl.getBackupUrl with the "public/config/" path, and the body is a
        // default-built BaseHttpRequestEntity. The stream is composed with RxSchedulers'
        // transformer before it is subscribed.
        ApiClient.getInstance().service.getPublicConfig(ApiUrl.getBackupUrl("public/config/"), BaseHttpRequestEntity()).compose(
            RxSchedulers.getTransformer()).subscribe(object : ApiResponseCallback<PublicConfigResponseEntity>() {
            // The status code is dropped; only the error model reaches the callback.
            override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                callback.onError(apiErrorModel)
            }

            override fun onSuccess(responseEntity: PublicConfigResponseEntity) {
                callback.onConfigLoaded(responseEntity)
            }
        })
    }
}
