/*
 * Starts a paged search with the loading indicator on, and turns it off when SearchRepository
 * reports back. On success it shows the book list. Errors only end loading, and no message reaches
 * the view.
 */
package com.beltebex.nine.view.search

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.common.BookListEntity

class SearchPresenterImpl(private var view: SearchView?) : SearchPresenter, SearchResultCallback {
    private val model: SearchModel = SearchRepository(this)

    init {
        view?.setPresenter(this)
    }

    override fun onSearchResult(bookListEntity: BookListEntity) {
        view?.setLoading(false)
        view?.showBooks(bookListEntity.list)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
    }

    override fun search(keyword: String, page: Int, pageSize: Int) {
        view?.setLoading(true)
        model.search(keyword, page, pageSize)
    }

    override fun destroy() {
        view = null
    }
}
