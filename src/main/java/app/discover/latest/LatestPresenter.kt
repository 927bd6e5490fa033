/*
 * Presenter contract for the latest list; loadPage requests one page of the given size.
 */
package app.discover.latest

import com.beltebex.nine.base.mvp.Lifecycle

interface LatestPresenter : Lifecycle {
    fun loadPage(pageNumber: Int, pageSize: Int)
}
