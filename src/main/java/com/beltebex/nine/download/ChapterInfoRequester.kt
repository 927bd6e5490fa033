/*
 * Fetches one chapter's content over the network and hands the outcome to a ChapterInfoListener.
 * requestChapterInfo builds a request entity from the chapter id and posts it to the chapter/info/
 * endpoint through the shared ApiClient service. A successful body goes to onChapterInfo, and an
 * API error model goes to onError.
 */
package com.beltebex.nine.download

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.content.ContentRequestEntity
import com.beltebex.nine.entity.content.NewContentResponseEntity
import com.beltebex.nine.utils.Md5Utils

class ChapterInfoRequester(private val view: ChapterInfoListener) {

    /**
     * Each call starts its own request, and the result arrives later through the listener rather
     * than as a return value.
     */
    fun requestChapterInfo(chapterId: String) {
        ApiClient.getInstance().service
            .getContent(ApiUrl.getBackupUrl("chapter/info/"), buildChapterRequest(chapterId))
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<NewContentResponseEntity>() {
                override fun onSuccess(data: NewContentResponseEntity) {
                    view.onChapterInfo(data)
                }

                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    view.onError(apiErrorModel)
                }
            })
    }

    private fun buildChapterRequest(chapterId: String): ContentRequestEntity {
        val request = ContentRequestEntity()
        request.chapter_id = chapterId
        // The chapter code is a hash of the chapter id and the request's sign code
        request.chapter_code = Md5Utils.md5(chapterId + request.sign_code + "")
        return request
    }
}
