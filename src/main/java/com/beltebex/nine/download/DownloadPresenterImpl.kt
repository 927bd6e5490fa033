/*
 * Connects a DownloadView to ChapterInfoRequester. downloadChapter starts the request, and the
 * result or the error message is passed back to the view. destroy nulls the view, so results that
 * arrive afterwards are dropped by the null-safe calls.
 */
package com.beltebex.nine.download

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.content.NewContentResponseEntity

class DownloadPresenterImpl(private var view: DownloadView?) : DownloadPresenter, ChapterInfoListener {

    private val requester: ChapterInfoRequester = ChapterInfoRequester(this)

    init {
        view?.setPresenter(this)
    }

    override fun downloadChapter(chapterId: String) {
        requester.requestChapterInfo(chapterId)
    }

    override fun onChapterInfo(chapterInfo: NewContentResponseEntity) {
        view?.onChapterInfo(chapterInfo)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.showError(apiErrorModel.message)
    }

    override fun destroy() {
        view = null
    }
}
