/*
 * Presenter contract that starts one page of a keyword search.
 */
package com.beltebex.nine.view.search

import com.beltebex.nine.base.mvp.Lifecycle

interface SearchPresenter : Lifecycle {
    fun search(keyword: String, page: Int, pageSize: Int)
}
