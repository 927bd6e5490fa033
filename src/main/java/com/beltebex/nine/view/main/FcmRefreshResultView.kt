/*
 * Callbacks a token refresh reports to: success arrives here, and failure goes through onError
 * from ErrorCallback.
 */
package com.beltebex.nine.view.main

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.base.BaseHttpResponseEntity

interface FcmRefreshResultView : ErrorCallback {
    fun onRefreshSuccess(data: BaseHttpResponseEntity)
}
