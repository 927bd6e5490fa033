/*
 * Fetches one page of the elite hot book list and reports the outcome to the result view given at
 * construction. requestBooks sends page and count to the backup URL for the elite/hot/ path,
 * applies the shared scheduler transformer, and passes API errors to onError and a parsed list to
 * showBookList.
 */
package app.popular.list

import app.network.ApiUrl
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import app.network2.ApiClient
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.popular.EliteHotRequestEntity

class EliteHotModel(private val mResult: BookListResultView) {

    fun requestBooks(page: Int, count: Int) {
        ApiClient.getInstance().service.eliteHot(ApiUrl.getBackupUrl("elite/hot/"), EliteHotRequestEntity(page, count)).compose(RxSchedulers.getTransformer()).subscribe(object : ApiResponseCallback<BookListEntity>() {
            override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                mResult.onError(apiErrorModel)
            }

            override fun onSuccess(data: BookListEntity) {
                mResult.showBookList(data)
            }
        })
    }

}
