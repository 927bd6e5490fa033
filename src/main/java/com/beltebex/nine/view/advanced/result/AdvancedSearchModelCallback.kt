/*
 * Hands a loaded book list back from the search model. Failures arrive through the inherited error
 * method.
 */
package com.beltebex.nine.view.advanced.result

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.common.BookListEntity

interface AdvancedSearchModelCallback : ErrorCallback {
    fun onBookListLoaded(bookListEntity: BookListEntity)
}
