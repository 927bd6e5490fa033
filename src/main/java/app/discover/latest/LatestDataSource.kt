/*
 * Fetches one page of the latest books over the network and reports the outcome to the
 * LatestResultListener given at construction. Each requestLatest call starts its own request after
 * the scheduler transformer is applied. Success passes the parsed BookListEntity on, while an API
 * error passes only the error model and drops the status code.
 */
package app.discover.latest

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.newest.NewestRequestEntity

class LatestDataSource(private val mResult: LatestResultListener) {
    fun requestLatest(pageNumber: Int, pageSize: Int) {
        ApiClient.getInstance().service.getNewest(
            ApiUrl.getBackupUrl("elite/latest/"), NewestRequestEntity(pageNumber, pageSize)
        ).compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BookListEntity>() {
                override fun onSuccess(data: BookListEntity) {
                    mResult.onBookListLoaded(data)
                }

                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    mResult.onError(apiErrorModel)
                }
            })
    }
}
