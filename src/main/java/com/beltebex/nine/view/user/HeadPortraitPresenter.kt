/*
 * Declares the presenter contract for starting a head portrait upload, tied to the MVP Lifecycle.
 */
package com.beltebex.nine.view.user

import com.beltebex.nine.base.mvp.Lifecycle
import java.io.File

interface HeadPortraitPresenter : Lifecycle {

    fun uploadHeadPortrait(userId: String, token: String, portrait: File)

}
