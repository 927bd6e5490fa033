/*
 * Presenter actions for the filter screen: reload filters and teardown.
 */
package com.beltebex.nine.view.advanced.filter

import com.beltebex.nine.base.mvp.Lifecycle

interface FilterActions : Lifecycle {
    fun refresh(showLoading: Boolean)
}
