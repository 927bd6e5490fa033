/*
 * View contract that receives the login data returned when sign-up succeeds.
 */
package com.beltebex.nine.view.register

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.common.LoginResponseEntity

interface RegisterView : BaseView<RegisterPresenter> {
    fun onRegisterSuccess(data: LoginResponseEntity)
}
