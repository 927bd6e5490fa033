/*
 * Drives the two-step email binding. checkEmail turns loading on and asks the model to check the
 * address, and a successful check leads straight into binding with an MD5 of the password. Loading
 * stays on across both calls and is cleared on error or once the email is bound.
 */
package com.beltebex.nine.view.bind.email

import app.network2.ApiErrorModel
import com.beltebex.nine.utils.Md5Utils

class BindEmailPresenterImpl(private var view: BindEmailView?) : BindEmailPresenter,
    BindEmailModelCallback {
    private val model: BindEmailModel = BindEmailModelImpl(this)

    init {
        view?.setPresenter(this)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        view?.showError(apiErrorModel.message)
    }

    override fun onEmailChecked(email: String, password: String) {
        model.bindEmail(email, Md5Utils.md5(password))
    }

    override fun destroy() {
        view?.setLoading(false)
        view = null
    }

    override fun checkEmail(email: String, password: String) {
        view?.setLoading(true)
        model.checkEmail(email, password)
    }

    override fun onEmailBound(email: String) {
        view?.setLoading(false)
        view?.showEmail(email)
    }
}
