/*
 * Login outcomes: onLoginResponse carries a server reply whatever its error_code, and onLoginError
 * carries only a code string.
 */
package com.beltebex.nine.view.login

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.common.LoginResponseEntity

interface LoginModelCallback: ErrorCallback {
    fun onLoginResponse(loginResponseEntity: LoginResponseEntity)

    fun onLoginError(login_error_code: String)
}
