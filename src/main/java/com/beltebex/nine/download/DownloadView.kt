/*
 * View side of the download screen, which receives the fetched chapter content.
 */
package com.beltebex.nine.download

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.content.NewContentResponseEntity

interface DownloadView : BaseView<DownloadPresenter> {
    fun onChapterInfo(chapterInfo: NewContentResponseEntity)
}
