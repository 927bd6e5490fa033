/*
 * Sends the current and previous Firebase tokens, plus the device model, to FcmRefreshRepository,
 * and tells the view when the server accepts them. The repository calls back into this object
 * through FcmRefreshResultView. destroy() clears the view, so any later callback does nothing.
 */
package com.beltebex.nine.view.main

import android.os.Build
import app.network2.ApiErrorModel
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.launcher.FCMRefreshRequestEntity

class FcmRefreshPresenterImpl(private var view: FcmRefreshView?) : FcmRefreshPresenter,
    FcmRefreshResultView {
    private val model: FcmRefreshRequester = FcmRefreshRepository(this)

    /**
     * Failures are dropped here and the view gets no call.
     */
    override fun onError(apiErrorModel: ApiErrorModel) {
        // ignore
    }

    override fun onRefreshSuccess(data: BaseHttpResponseEntity) {
        view?.onRefreshComplete()
    }

    override fun destroy() {
        view = null
    }

    init {
        view?.setPresenter(this)
    }

    override fun refreshToken(firebaseToken: String, firebaseTokenOld: String) {
        model.requestRefresh(
            FCMRefreshRequestEntity(
                firebaseToken,
                firebaseTokenOld,
                Build.MODEL
            )
        )
    }
}
