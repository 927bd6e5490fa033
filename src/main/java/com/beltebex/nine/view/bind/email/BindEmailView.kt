/*
 * View contract for email binding, which adds a way to show the bound address.
 */
package com.beltebex.nine.view.bind.email

import com.beltebex.nine.base.mvp.BaseView

interface BindEmailView : BaseView<BindEmailPresenter> {
    fun showEmail(email: String)
}
