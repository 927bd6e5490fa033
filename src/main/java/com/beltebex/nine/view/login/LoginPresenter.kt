/*
 * Login presenter contract; the password given to login is raw, and LoginPresenterImpl digests it
 * before the model sees it.
 */
package com.beltebex.nine.view.login

import com.beltebex.nine.base.mvp.Lifecycle

interface LoginPresenter : Lifecycle {
    fun loginWithGoogle(idToken: String)

    fun login(email: String, password: String)

    fun loginWithFacebook(accessToken: String)

    fun cancelLogin()
}
