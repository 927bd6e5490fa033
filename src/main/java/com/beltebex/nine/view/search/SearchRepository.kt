/*
 * Posts keyword, page and page size to the book/search/ path under the backup URL. It hands the
 * parsed BookListEntity, or the error model, to the SearchResultCallback.
 */
package com.beltebex.nine.view.search

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.search.SearchRequestEntity

class SearchRepository(private val result: SearchResultCallback) : SearchModel {
    override fun search(keyword: String, page: Int, pageSize: Int) {
        ApiClient.getInstance().service.search(
            ApiUrl.getBackupUrl("book/search/"),
            SearchRequestEntity(keyword, page, pageSize)
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BookListEntity>() {
                override fun onSuccess(data: BookListEntity) {
                    result.onSearchResult(data)
                }

                // The status code is dropped before the callback is reached.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    result.onError(apiErrorModel)
                }
            })
    }
}
