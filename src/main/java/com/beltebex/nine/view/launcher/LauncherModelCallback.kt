/*
 * Receives the public config on success, or an ApiErrorModel through the inherited onError.
 */
package com.beltebex.nine.view.launcher

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity

interface LauncherModelCallback: ErrorCallback {
    fun onConfigLoaded(data: PublicConfigResponseEntity)
}
