/*
 * Model contract for the three registration requests: the email check, the username check and the
 * sign-up itself.
 */
package com.beltebex.nine.view.register

interface RegisterModel {
    fun register(
        email: String,
        user_name: String,
        password: String,
        retry_password: String
    )

    fun checkUsername(username: String)
    fun checkEmail(email: String)
}
