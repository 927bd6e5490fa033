/*
 * Only the check step is exposed, and binding follows from the presenter once the check succeeds.
 */
package com.beltebex.nine.view.bind.email

import com.beltebex.nine.base.mvp.Lifecycle

interface BindEmailPresenter : Lifecycle {

    fun checkEmail(email: String, password: String)
}
