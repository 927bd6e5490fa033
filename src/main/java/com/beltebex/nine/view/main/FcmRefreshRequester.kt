/*
 * Model-side contract for sending one token refresh request body.
 */
package com.beltebex.nine.view.main

import com.beltebex.nine.entity.launcher.FCMRefreshRequestEntity

interface FcmRefreshRequester {
    fun requestRefresh(requestBody: FCMRefreshRequestEntity)
}
