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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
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
        request.chapter_code = Md5Utils.md5(chapterId + request.sign_code + "")
        ApiClient.getInstance().service.getContent(ApiUrl.getBackupUrl("chapter/info/"), request)
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<NewContentResponseEntity>() {
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(data: NewContentResponseEntity) {
                    callback.showNewContent(data)
                }
            })
    }

    fun saveChapterFile(bookId: String, chapterId: String, content: String, imageFile: File?) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("lang", SharedPrefs.getInstance().getString2("language"))
        builder.addFormDataPart("user_id", SharedPrefs.getInstance().getString2("key_user_id"))
        builder.addFormDataPart("token", SharedPrefs.getInstance().getString2("key_token"))
        builder.addFormDataPart("book_id", bookId)
        builder.addFormDataPart("chapter_id", chapterId)
        builder.addFormDataPart("content", content)
        if (imageFile != null) {
            builder.addFormDataPart("cmt_pic", "cmt_pic.jpg", imageFile.asRequestBody("image/jpeg".toMediaType()))
        }
        ApiClient.getInstance().service.uploadFiles(ApiUrl.getUrl("comment_chapter/create/"), builder.build().parts)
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
     * sort is the number of books asked for.
     */
    fun loadChapterList(bookId: String, sort: Int) {
        val request = BookEliteLoveRequestEntity()
        request.setBook_id(bookId)
        request.setNum(sort)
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
