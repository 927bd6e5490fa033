/*
 * Presenter contract that sends a new push token along with the previous one.
 */
package com.beltebex.nine.view.main

import com.beltebex.nine.base.mvp.Lifecycle

interface FcmRefreshPresenter : Lifecycle {
    fun refreshToken(firebaseToken: String, firebaseTokenOld: String)
}
