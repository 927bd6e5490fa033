/*
 * Reports each bind step's success. onEmailChecked carries the password so that binding can
 * follow.
 */
package com.beltebex.nine.view.bind.email

import com.beltebex.nine.base.mvp.ErrorCallback

interface BindEmailModelCallback : ErrorCallback {
    fun onEmailChecked(email: String, password: String)
    fun onEmailBound(email: String)
}
