/*
 * Callback the data source uses for a loaded page; errors come through the inherited
 * ErrorCallback.
 */
package app.discover.latest

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.common.BookListEntity

interface LatestResultListener : ErrorCallback {
    fun onBookListLoaded(bookListEntity: BookListEntity)
}
