/*
 * Login screen outcomes: showLoginResult for accepted replies, showBindAccount for code "041", and
 * showLoginError otherwise.
 */
package com.beltebex.nine.view.login

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.common.LoginResponseEntity

interface LoginView : BaseView<LoginPresenter> {
    fun showLoginError()

    fun showBindAccount()

    fun showLoginResult(loginResponseEntity: LoginResponseEntity)
}
