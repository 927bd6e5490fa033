/*
 * Calls the presenter makes on the fragment; loaded pages arrive through onBookListLoaded, the
 * rest through BaseView.
 */
package app.discover.latest

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.common.BookListEntity

interface LatestView : BaseView<LatestPresenter> {
    fun onBookListLoaded(bookListEntity: BookListEntity)
}
