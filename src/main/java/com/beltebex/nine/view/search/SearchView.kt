/*
 * The view side of the search screen's contract; presenters hand it one page of results through
 * showBooks.
 */
package com.beltebex.nine.view.search

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.common.BookInfo

interface SearchView : BaseView<SearchPresenter> {
    fun showBooks(books: List<BookInfo>)
}
