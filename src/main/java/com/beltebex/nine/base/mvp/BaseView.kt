/*
 * Contract every MVP view meets: presenter wiring, errors, loading state.
 */
package com.beltebex.nine.base.mvp

interface BaseView<T>{
    fun setPresenter(presenter: T)
    fun showError(message: String) {}
    fun setLoading(loading: Boolean)
}
