/*
 * Single callback for reporting a failed API call's error model.
 */
package com.beltebex.nine.base.mvp

import app.network2.ApiErrorModel

interface ErrorCallback{
    fun onError(apiErrorModel: ApiErrorModel)
}
