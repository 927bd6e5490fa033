/*
 * Requests the content screen can issue. No method returns a value; in the implementation, results
 * come back through ContentZoomableCallback.
 */
package com.beltebex.nine.view.content.zoomable

import com.beltebex.nine.base.mvp.Lifecycle
import java.io.File

interface ContentZoomablePresenter : Lifecycle {
    fun requestChapter(chapterId: String, type: Int)

    fun publishComment(bookId: String, chapterId: String, content: String, imageFile: File?)

    fun requestLikedBooks(bookId: String, count: Int)
}
