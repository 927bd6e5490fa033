/*
 * Drives the login screen. Each login call shows loading and delegates to LoginModelImpl, which
 * reports back to this object. A reply is judged by its error_code: accepted codes go to
 * showLoginResult with loading left on, and any other code stops loading and shows error_msg. The
 * separate onLoginError path posts EventBusRefreshBookshelf(false) on the default EventBus, stops
 * loading, and then shows either the bind-account screen or a login error.
 */
package com.beltebex.nine.view.login

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelf
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.utils.Md5Utils
import org.greenrobot.eventbus.EventBus

class LoginPresenterImpl(private var loginView: LoginView?) : LoginPresenter, LoginModelCallback {

    private val model = LoginModelImpl(this)
    /**
     * Holds the error_code of the latest reply. It is assigned only in onLoginResponse, so reading
     * it before the first reply throws.
     */
    private lateinit var loginErrorCode: String

    init {
        loginView?.setPresenter(this)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        loginView?.setLoading(false)
        loginView?.showError(apiErrorModel.message)
    }

    override fun destroy() {
        this.loginView = null
    }

    override fun loginWithGoogle(idToken: String) {
        loginView?.setLoading(true)
        model.loginWithGoogle(idToken)
    }

    override fun login(email: String, password: String) {
        loginView?.setLoading(true)
        // The model receives the Md5Utils.md5 result, never the plain password.
        val encryptedPassword = Md5Utils.md5(password)
        model.login(email, encryptedPassword)
    }

    override fun loginWithFacebook(accessToken: String) {
        loginView?.setLoading(true)
        model.loginWithFacebook(accessToken)
    }

    override fun onLoginResponse(loginResponseEntity: LoginResponseEntity) {
        this.loginErrorCode = loginResponseEntity.error_code
        // Code "041" is handed to the view like a successful login
        if ("success" == loginErrorCode || "041" == loginErrorCode) {
            loginView?.showLoginResult(loginResponseEntity)
        } else {
            loginView?.setLoading(false)
            loginView?.showError(loginResponseEntity.error_msg)
        }
    }

    override fun cancelLogin() {
        model.cancelLogin()
    }

    override fun onLoginError(login_error_code: String) {
        EventBus.getDefault().post(EventBusRefreshBookshelf(false))
        loginView?.setLoading(false)
        if ("041" == login_error_code) {
            loginView?.showBindAccount()
        } else {
            loginView?.showLoginError()
        }
    }
}
