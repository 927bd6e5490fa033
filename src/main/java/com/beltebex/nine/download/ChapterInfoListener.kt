/*
 * Listener that receives either a chapter's content response or an API error.
 */
package com.beltebex.nine.download

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.content.NewContentResponseEntity

interface ChapterInfoListener : ErrorCallback {
    fun onChapterInfo(chapterInfo: NewContentResponseEntity)
}
