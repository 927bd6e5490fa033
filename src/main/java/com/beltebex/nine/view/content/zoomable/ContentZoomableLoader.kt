/*
 * Sends the zoomable reader's three requests and forwards each result to the one callback given at
 * construction. A loaded chapter goes to showNewContent, a published comment's response to
 * onBaseResponse and a book list to showBookList. Every failure goes to onError with the parsed
 * error model, and the status code is dropped. No other state is kept, so the calls may be made in
 * any order.
 */
package com.beltebex.nine.view.content.zoomable

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.book.BookEliteLoveRequestEntity
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.content.ContentRequestEntity
import com.beltebex.nine.entity.content.NewContentResponseEntity
import com.beltebex.nine.utils.Md5Utils
import com.beltebex.nine.utils.SharedPrefs
import com.beltebex.nine.view.content.ContentPresenterImpl
import java.io.File

/**
 * The zoomable reader's requests: a chapter's pages (chapter/info/), the books its readers also
 * like (elite/love/) and a chapter comment with an optional picture (comment_chapter/create/).
 */
class ContentZoomableLoader(private val callback: ContentZoomableCallback) {

    /**
     * type only tells the view where the chapter was asked from; the request carries the chapter
     * id and its code, md5(chapter id + sign code), as ChapterInfoRequester sends it.
     */
    fun loadChapter(chapterId: String, type: Int) {
        val request = ContentRequestEntity()
        request.chapter_id = chapterId
        request.chapter_code = Md5Utils.md5(chapterId + request.sign_code)
        // Unlike comment_chapter/create/, the chapter and liked-book requests are addressed with
        // getBackupUrl.
        ApiClient.getInstance().service.getContent(ApiUrl.getBackupUrl("chapter/info/"), request)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<NewContentResponseEntity>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(data: NewContentResponseEntity) {
                    // The type argument of loadChapter is not sent and does not reach this
                    // callback.
                    callback.showNewContent(data)
                }
            })
    }

    fun publishComment(bookId: String, chapterId: String, content: String, imageFile: File?) {
        // The language setting is read at call time, and a null imageFile is handed to the body
        // builder unchanged.
        val body = ContentPresenterImpl.chapterCommentBody(SharedPrefs.getInstance().getString2("language"), bookId, chapterId, content, imageFile)
        ApiClient.getInstance().service.uploadFiles(ApiUrl.getUrl("comment_chapter/create/"), body.parts)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BaseHttpResponseEntity>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(data: BaseHttpResponseEntity) {
                    callback.onBaseResponse(data)
                }
            })
    }

    /**
     * count is the number of books asked for.
     */
    fun loadLikedBooks(bookId: String, count: Int) {
        val request = BookEliteLoveRequestEntity()
        request.setBook_id(bookId)
        request.setNum(count)
        ApiClient.getInstance().service.eliteLove(ApiUrl.getBackupUrl("elite/love/"), request)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<BookListEntity>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(data: BookListEntity) {
                    callback.showBookList(data)
                }
            })
    }
}
