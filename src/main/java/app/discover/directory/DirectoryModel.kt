/*
 * Sends the genre request and hands the parsed EntityResponseGenre, or the API error, to the
 * callback given at construction.
 */
package app.discover.directory

import com.beltebex.nine.entity.base.BaseHttpRequestEntity
import com.beltebex.nine.entity.directory.entity.EntityResponseGenre
import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers

class DirectoryModel(private val mResult: DirectoryCallback) {

    fun fetchGenres() {
        // Posts an empty BaseHttpRequestEntity to the "book/category/" path that
        // ApiUrl.getBackupUrl resolves. The subscription is not kept, so this class cannot cancel
        // it, and late results are dropped by the presenter clearing its view.
        ApiClient.getInstance().service.getGenres(
            ApiUrl.getBackupUrl("book/category/"),
            BaseHttpRequestEntity()
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<EntityResponseGenre>() {

                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    mResult.onError(apiErrorModel)
                }

                override fun onSuccess(data: EntityResponseGenre) {
                    mResult.onGenresLoaded(data)
                }
            })
    }

}
