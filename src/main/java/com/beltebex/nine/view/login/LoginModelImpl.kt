/*
 * Sends the three kinds of login as RxJava requests through the app's ApiClient service, each to
 * its own path on the backup url. Every reply goes through one LoginCallback into the
 * LoginModelCallback the model was built with. The Disposable of the latest request is kept so
 * that cancelLogin can drop it.
 */
package com.beltebex.nine.view.login

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.entity.login.FacebookLoginRequestEntity
import com.beltebex.nine.entity.login.GoogleLoginRequestEntity
import com.beltebex.nine.entity.login.LoginRequestEntity
import io.reactivex.rxjava3.disposables.Disposable

class LoginModelImpl(private val callback: LoginModelCallback) : LoginModel {

    /**
     * The login under way, dropped by cancelLogin.
     */
    private var request: Disposable? = null

    override fun loginWithGoogle(id_token: String) {
        ApiClient.getInstance().service.googleLogin(ApiUrl.getBackupUrl("login/google/"), GoogleLoginRequestEntity(id_token))
            .compose(RxSchedulers.getTransformer())
            .subscribe(LoginCallback())
    }

    override fun login(email: String, password: String) {
        ApiClient.getInstance().service.login(ApiUrl.getBackupUrl("login/"), LoginRequestEntity(email, password))
            .compose(RxSchedulers.getTransformer())
            .subscribe(LoginCallback())
    }

    override fun loginWithFacebook(access_token: String) {
        ApiClient.getInstance().service.facebookLogin(ApiUrl.getBackupUrl("login/facebook/"), FacebookLoginRequestEntity(access_token))
            .compose(RxSchedulers.getTransformer())
            .subscribe(LoginCallback())
    }

    /**
     * Only the last subscribed request is held, so after two logins in a row only the second is
     * dropped; before any login this does nothing.
     */
    override fun cancelLogin() {
        request?.dispose()
    }

    /**
     * Every answer of the server goes to onLoginResponse, which tells a login, the "041" answer
     * (logged in, e-mail to bind) and a refusal apart; a request that fails goes to onLoginError.
     */
    private inner class LoginCallback : ApiResponseCallback<LoginResponseEntity>() {
        override fun onSubscribe(disposable: Disposable) {
            request = disposable
        }

        override fun onNext(o: LoginResponseEntity) {
            callback.onLoginResponse(o)
        }

        override fun onSuccess(entity: LoginResponseEntity) {
            callback.onLoginResponse(entity)
        }

        /**
         * Only the status code reaches the callback; the error model is not passed on.
         */
        override fun onApiError(statusCode: String, errorModel: ApiErrorModel) {
            callback.onLoginError(statusCode)
        }
    }
}
