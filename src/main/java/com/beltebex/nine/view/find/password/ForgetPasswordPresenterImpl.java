/*
 * Sends the e-mail address as a JSON body to the backup server's "users/forget_password/"
 * endpoint. Each of the three ApiCallback outcomes becomes one showPasswordResetResult call. A
 * network error or a server error passes a null result with the error text, and the two differ
 * only in the flag. A success passes the parsed response. onDestroy drops the view, and each
 * callback checks for that before reporting.
 */
package com.beltebex.nine.view.find.password;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.register.RegisterCheckEmailRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

public class ForgetPasswordPresenterImpl implements ForgetPasswordPresenter {

    private ForgetPasswordView view;

    /**
     * Registers itself with the view at once, so the view has its presenter as soon as it is
     * constructed.
     */
    ForgetPasswordPresenterImpl(ForgetPasswordView view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * Asks the server to send a password reset to the email; the body is the email alone, as in
     * register/check_email/.
     */
    @Override
    public void requestPasswordReset(String email) {
        // The body is the e-mail wrapped in RegisterCheckEmailRequestEntity, the same shape used
        // to check an e-mail at registration.
        ApiClient.getInstance().postJson(
                ApiUrl.getBackupUrl("users/forget_password/"),
                new Gson().toJson(new RegisterCheckEmailRequestEntity(email)),
                new ApiCallback() {
                    @Override
                    public void onNetworkError(String error) {
                        if (null != view) {
                            view.showPasswordResetResult(null, error, true);
                        }
                    }

                    @Override
                    public void onServerError(String error) {
                        if (null != view) {
                            view.showPasswordResetResult(null, error, false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != view) {
                            // The response body is parsed as a BaseHttpResponseEntity and no error
                            // text is passed. The view decides success from the error_code.
                            view.showPasswordResetResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // From here on, every callback skips the view, so an activity that has closed is not
        // touched.
        this.view = null;
    }
}
