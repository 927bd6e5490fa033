/*
 * Login requests by email and password, by Google token or by Facebook token, plus cancellation.
 */
package com.beltebex.nine.view.login

interface LoginModel {
    fun loginWithGoogle(id_token: String)

    fun login(email: String, password: String)

    fun loginWithFacebook(access_token: String)

    fun cancelLogin()
}
