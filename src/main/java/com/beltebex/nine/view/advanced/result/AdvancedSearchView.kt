/*
 * The view side of an MVP pair: its presenter hands it each loaded book list.
 */
package com.beltebex.nine.view.advanced.result

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.common.BookListEntity

interface AdvancedSearchView : BaseView<AdvancedSearchPresenter> {
    fun onBookListLoaded(bookListEntity: BookListEntity)
}
