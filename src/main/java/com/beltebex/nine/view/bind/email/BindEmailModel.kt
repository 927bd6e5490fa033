/*
 * Declares the two server steps for attaching an email and password to an account.
 */
package com.beltebex.nine.view.bind.email

interface BindEmailModel {
    fun checkEmail(email: String, password: String)
    fun bindEmail(email: String, password: String)

}
