/*
 * Runs the two network calls behind binding an email: first checking the address, then updating
 * the email and password. Each call posts a request entity to a backup URL and uses the shared
 * scheduler transformer. Each routes failures to onError and success to its own callback method.
 */
package com.beltebex.nine.view.bind.email

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.bind.email.EntityReqBindEmail
import com.beltebex.nine.entity.register.RegisterCheckEmailRequestEntity

class BindEmailModelImpl(private val mResult: BindEmailModelCallback) : BindEmailModel {
    /**
     * Sends the password as given. The presenter in this package passes an MD5 of it here.
     */
    override fun bindEmail(email: String, password: String) {
        ApiClient.getInstance().service.bindEmail(
            ApiUrl.getBackupUrl("users/update_email_pwd/"),
            EntityReqBindEmail(email, password)
        ).compose(RxSchedulers.getTransformer())
            .subscribe(object :ApiResponseCallback<BaseHttpResponseEntity>(){
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    mResult.onError(apiErrorModel)
                }

                override fun onSuccess(data: BaseHttpResponseEntity) {
                    // The response body is ignored, and success reports back the email that was
                    // sent.
                    mResult.onEmailBound(email)
                }

            })
    }

    /**
     * Only the email goes to the server. The password is carried through unchanged so the success
     * callback can start the bind step with it.
     */
    override fun checkEmail(email: String, password: String) {
        ApiClient.getInstance().service.checkEmail(
            ApiUrl.getBackupUrl("register/check_email/"),
            RegisterCheckEmailRequestEntity(email)
        ).compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BaseHttpResponseEntity>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    mResult.onError(apiErrorModel)
                }

                override fun onSuccess(data: BaseHttpResponseEntity) {
                    mResult.onEmailChecked(email, password)
                }

            })
    }
}
