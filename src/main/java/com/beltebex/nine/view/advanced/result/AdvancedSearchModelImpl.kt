/*
 * Sends an advanced book search to the server and passes the outcome to the callback given at
 * construction. search packs its arguments into one request entity and posts it to a backup URL.
 * It applies the shared scheduler transformer and subscribes with a response callback whose two
 * branches lead to onError or onBookListLoaded.
 */
package com.beltebex.nine.view.advanced.result

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.advanced_search.EntityRequestAdvancedSearch
import com.beltebex.nine.entity.common.BookListEntity

class AdvancedSearchModelImpl(private val mResult: AdvancedSearchModelCallback) : AdvancedSearchModel {
    override fun search(
        name: String,
        author: String,
        category_id: String,
        out_category_id: String,
        released: String,
        rate_star: String,
        completed: String,
        page: Int,
        pageSize: Int
    ) {

        // The arguments go into the request entity in the order they are received, so any change
        // to the parameter order must keep this constructor in step.
        ApiClient.getInstance().service.advancedSearch(
            ApiUrl.getBackupUrl("book/search_high/"), EntityRequestAdvancedSearch(
                name,
                author,
                category_id,
                out_category_id,
                released,
                rate_star,
                completed,
                page,
                pageSize
            )
        ).compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BookListEntity>() {
                // statusCode is dropped, and only the error model reaches the callback.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    mResult.onError(apiErrorModel)
                }

                override fun onSuccess(data: BookListEntity) {
                    mResult.onBookListLoaded(data)
                }

            })
    }

}
