/*
 * Receives a loaded book list, alongside the error callback it extends.
 */
package app.popular.list

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.common.BookListEntity

interface BookListResultView : ErrorCallback {

    fun showBookList(bookListEntity: BookListEntity)

}
