/*
 * Runs registration as a chain of three requests: the email check, then the username check, then
 * the sign-up. Each request starts only from the success callback of the one before it. The form
 * values are kept in fields between steps. Any failure stops the chain, turns loading off and
 * shows the error message.
 */
package com.beltebex.nine.view.register

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.utils.Md5Utils

class RegisterPresenterImpl(private var view: RegisterView?) : RegisterPresenter,
    RegisterResultView {
    private val model: RegisterModel = RegisterRepository(this)
    private var email: String = ""
    private var username: String = ""
    private var password: String = ""
    private var retryPassword: String = ""

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        view?.showError(apiErrorModel.message)
    }

    override fun onRegisterSuccess(data: LoginResponseEntity) {
        view?.setLoading(false)
        view?.onRegisterSuccess(data)
    }

    override fun onUsernameChecked() {
        model.register(email, username, password, retryPassword)
    }

    override fun onEmailChecked() {
        model.checkUsername(username)
    }

    override fun destroy() {
        view?.setLoading(false)
        view = null
    }

    init {
        view?.setPresenter(this)
    }

    override fun register(
        email: String,
        user_name: String,
        password: String,
        retry_password: String
    ) {
        this.email = email
        this.username = user_name
        // Both passwords are stored as the output of Md5Utils.md5, so the sign-up request carries
        // those values and not the typed text.
        this.password = Md5Utils.md5(password)
        this.retryPassword = Md5Utils.md5(retry_password)
        view?.setLoading(true)
        // Only the first step starts here; onEmailChecked and onUsernameChecked drive the rest of
        // the chain.
        model.checkEmail(email)
    }
}
