/*
 * View contract that receives a successful head portrait change, on top of the loading and error
 * methods from BaseView.
 */
package com.beltebex.nine.view.user

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.user.ModifyHeadPortraitResponseEntity

interface HeadPortraitView : BaseView<HeadPortraitPresenter> {

    fun onHeadPortraitModified(modifyHeadPortraitResponseEntity: ModifyHeadPortraitResponseEntity)

}
