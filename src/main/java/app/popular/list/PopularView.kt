/*
 * Adds page display to the base view contract for BookListPresenter.
 */
package app.popular.list

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.common.BookListEntity

interface PopularView : BaseView<BookListPresenter> {

    fun showBookList(bookListEntity: BookListEntity)

}
