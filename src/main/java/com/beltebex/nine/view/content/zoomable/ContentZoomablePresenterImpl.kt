/*
 * Mediates between a ContentZoomableView and a ContentZoomableLoader. Requests go to the loader,
 * and the loader reports back to this same object, which relays each result to the view. Chapter
 * loads and comment publishing turn the loading indicator on. Only onError and onBaseResponse turn
 * it off; showNewContent and showBookList leave it unchanged. destroy clears the view, so
 * callbacks that arrive later reach nothing through the null-safe calls.
 */
package com.beltebex.nine.view.content.zoomable

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.content.NewContentResponseEntity
import java.io.File

class ContentZoomablePresenterImpl(
    private var view: ContentZoomableView?
) : ContentZoomablePresenter, ContentZoomableCallback {

    private val loader = ContentZoomableLoader(this)

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this object exists.
     */
    init { view?.setPresenter(this) }

    override fun showBookList(eliteLoveBookListEntity: BookListEntity) {
        view?.showBookList(eliteLoveBookListEntity)
    }

    override fun requestChapter(chapterId: String, type: Int) {
        view?.setLoading(true)
        loader.loadChapter(chapterId, type)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        view?.showError(apiErrorModel.message)
    }

    override fun onBaseResponse(baseHttpResponseEntity: BaseHttpResponseEntity) {
        view?.setLoading(false)
        view?.onBaseResponse(baseHttpResponseEntity)
    }

    override fun publishComment(bookId: String, chapterId: String, content: String, imageFile: File?) {
        view?.setLoading(true)
        loader.publishComment(bookId, chapterId, content, imageFile)
    }

    override fun requestLikedBooks(bookId: String, count: Int) {
        loader.loadLikedBooks(bookId, count)
    }

    override fun destroy() {
        view = null
    }

    override fun showNewContent(chapterInfo: NewContentResponseEntity) {
        view?.showNewContent(chapterInfo)
    }
}
