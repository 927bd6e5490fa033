/*
 * Contract for the password reset screen: it receives its presenter, then either the reset reply
 * or an error with a network flag.
 */
package com.beltebex.nine.view.find.password;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

interface ForgetPasswordView extends ValueCallback<ForgetPasswordPresenter> {
    void showPasswordResetResult(BaseHttpResponseEntity result, String error, boolean isNetworkError);
}
