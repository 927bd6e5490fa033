/*
 * Screen contract that mirrors ContentZoomableCallback's result methods, so the presenter can
 * forward them unchanged. setPresenter, setLoading and showError come from BaseView.
 */
package com.beltebex.nine.view.content.zoomable

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.entity.common.BookListEntity
import com.beltebex.nine.entity.content.NewContentResponseEntity

interface ContentZoomableView : BaseView<ContentZoomablePresenter> {
    fun showBookList(eliteLoveBookListEntity: BookListEntity)

    fun onBaseResponse(baseHttpResponseEntity: BaseHttpResponseEntity)
    fun showNewContent(chapterInfo: NewContentResponseEntity)
}
