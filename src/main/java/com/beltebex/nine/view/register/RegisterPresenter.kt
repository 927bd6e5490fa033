/*
 * Presenter contract that starts registration from the four form fields.
 */
package com.beltebex.nine.view.register

import com.beltebex.nine.base.mvp.Lifecycle

interface RegisterPresenter : Lifecycle {
    fun register(
        email: String,
        user_name: String,
        password: String,
        retry_password: String
    )
}
