/*
 * Presenter that links a HeadPortraitView to the upload model, acting as the model's callback. An
 * upload turns loading on, and either callback turns it off and then passes the result or the
 * error message on to the view. After destroy, the view reference is gone and these updates are
 * skipped.
 */
package com.beltebex.nine.view.user

import com.beltebex.nine.entity.user.ModifyHeadPortraitResponseEntity
import app.network2.ApiErrorModel
import java.io.File

class HeadPortraitPresenterImpl(private var view: HeadPortraitView?) : HeadPortraitPresenter, HeadPortraitCallback {

    /**
     * Passing this as the callback routes both the success and the error results back into this
     * presenter.
     */
    private val model: HeadPortraitModel = HeadPortraitModelImpl(this)

    init {
        this.view?.setPresenter(this)
    }

    override fun destroy() {
        // A request still in flight keeps running, but its result reaches no view, because every
        // view call is null-safe.
        view = null
    }

    /**
     * Clears loading and shows the error's message.
     */
    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        view?.showError(apiErrorModel.message)
    }

    override fun uploadHeadPortrait(userId: String, token: String, portrait: File) {
        view?.setLoading(true)
        model.uploadHeadPortrait(userId, token, portrait)
    }

    override fun onHeadPortraitModified(modifyHeadPortraitResponseEntity: ModifyHeadPortraitResponseEntity) {
        view?.setLoading(false)
        view?.onHeadPortraitModified(modifyHeadPortraitResponseEntity)
    }

}
