/*
 * Sorts each response of an ApiService stream into onSuccess or onApiError for subclasses. A
 * BaseHttpResponseEntity succeeds only when error_code is "success"; any other response type is
 * always a success.
 */
package app.network2

import app.network.ApiUrl
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class ApiResponseCallback<T : Any> : Observer<T> {

    override fun onSubscribe(disposable: Disposable) {
    }

    override fun onNext(response: T) {
        if (response is BaseHttpResponseEntity) {
            if (response.error_code == "success") {
                onSuccess(response)
            } else {
                onApiError(response.error_code, ApiErrorModel(response.error_code, response.error_msg))
            }
        } else {
            onSuccess(response)
        }
    }

    override fun onError(e: Throwable) {
        // Any transport failure, including an HTTP error status, resets both ApiUrl urls before
        // onApiError gets "Error".
        ApiUrl.resetUrl()
        ApiUrl.resetBackupUrl()
        onApiError("Error", ApiErrorModel("HttpException", e.localizedMessage))
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(entity: T)

    abstract fun onApiError(statusCode: String, errorModel: ApiErrorModel)
}
