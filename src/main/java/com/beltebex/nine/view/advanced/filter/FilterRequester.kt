/*
 * Loads the advanced-search filters by posting a base request entity to the book/search_filters/
 * endpoint through ApiClient. The response goes to FilterCallback.onFilters and the error model to
 * onError. Each call opens a new subscription, so overlapping refreshes each report back.
 */
package com.beltebex.nine.view.advanced.filter

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.advanced_search.EntityResponseFilters
import com.beltebex.nine.entity.base.BaseHttpRequestEntity

class FilterRequester(private val callback: FilterCallback) : FilterLoader {
    override fun loadFilters() {
        ApiClient.getInstance().service
            .getFilters(ApiUrl.getBackupUrl("book/search_filters/"), BaseHttpRequestEntity())
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<EntityResponseFilters>() {
                override fun onSuccess(data: EntityResponseFilters) {
                    callback.onFilters(data)
                }

                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }
            })
    }
}
