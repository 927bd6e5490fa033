/*
 * Callbacks for each registration step. The two check callbacks carry no data, only the fact that
 * the check passed.
 */
package com.beltebex.nine.view.register

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.common.LoginResponseEntity

interface RegisterResultView : ErrorCallback {
    fun onRegisterSuccess(data: LoginResponseEntity)
    fun onUsernameChecked()
    fun onEmailChecked()
}
