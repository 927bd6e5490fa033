/*
 * View contract that is told once a token refresh has succeeded.
 */
package com.beltebex.nine.view.main

import com.beltebex.nine.base.mvp.BaseView

interface FcmRefreshView : BaseView<FcmRefreshPresenter> {
    fun onRefreshComplete()
}
