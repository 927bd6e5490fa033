/*
 * Presenter contract for downloading a chapter, with destroy for teardown.
 */
package com.beltebex.nine.download

import com.beltebex.nine.base.mvp.Lifecycle

interface DownloadPresenter : Lifecycle {
    fun downloadChapter(chapterId: String)
}
