/*
 * Callbacks for a search request: a book list on success, and onError on failure.
 */
package com.beltebex.nine.view.search

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.common.BookListEntity

interface SearchResultCallback : ErrorCallback {
    fun onSearchResult(books: BookListEntity)
}
