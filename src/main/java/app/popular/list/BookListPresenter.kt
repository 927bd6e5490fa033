/*
 * Presenter contract for loading one page of books, with the base Lifecycle.
 */
package app.popular.list

import com.beltebex.nine.base.mvp.Lifecycle

interface BookListPresenter : Lifecycle {

    fun loadBooks(page: Int, count: Int)

}
