/*
 * Sends the registration requests to paths under the backup URL and reports each result to the
 * RegisterResultView passed in. Each method subscribes once and keeps no handle to the
 * subscription. Success maps to a callback for that step, and any API error maps to onError.
 */
package com.beltebex.nine.view.register

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.entity.register.RegisterCheckEmailRequestEntity
import com.beltebex.nine.entity.register.RegisterCheckUsernameRequestEntity
import com.beltebex.nine.entity.register.RegisterRequestEntity

class RegisterRepository(private val result: RegisterResultView) : RegisterModel {
    override fun register(
        email: String,
        user_name: String,
        password: String,
        retry_password: String
    ) {
        // The fields are sent as given; RegisterPresenterImpl passes the passwords already run
        // through Md5Utils.md5.
        ApiClient.getInstance().service.register(
            ApiUrl.getBackupUrl("register/"),
            RegisterRequestEntity(email, user_name, password, retry_password)
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<LoginResponseEntity>() {
                // The LoginResponseEntity from sign-up is handed on unchanged.
                override fun onSuccess(data: LoginResponseEntity) {
                    result.onRegisterSuccess(data)
                }

                // statusCode is not passed on, so the result view sees only apiErrorModel.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    result.onError(apiErrorModel)
                }
            })
    }

    override fun checkUsername(username: String) {
        ApiClient.getInstance().service.checkUsername(
            ApiUrl.getBackupUrl("register/check_user_name/"),
            RegisterCheckUsernameRequestEntity(username)
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BaseHttpResponseEntity>() {
                // The response body is ignored, and success alone lets the presenter go on to the
                // sign-up request.
                override fun onSuccess(data: BaseHttpResponseEntity) {
                    result.onUsernameChecked()
                }

                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    result.onError(apiErrorModel)
                }
            })
    }

    override fun checkEmail(email: String) {
        ApiClient.getInstance().service.checkEmail(
            ApiUrl.getBackupUrl("register/check_email/"),
            RegisterCheckEmailRequestEntity(email)
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BaseHttpResponseEntity>() {
                // Success here triggers the username check in RegisterPresenterImpl.
                override fun onSuccess(data: BaseHttpResponseEntity) {
                    result.onEmailChecked()
                }

                // An error at this step ends the chain before the username check is sent.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    result.onError(apiErrorModel)
                }
            })
    }
}
