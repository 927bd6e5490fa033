/*
 * Declares the callback through which a head portrait upload reports either its success response
 * or an error.
 */
package com.beltebex.nine.view.user

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.user.ModifyHeadPortraitResponseEntity

interface HeadPortraitCallback : ErrorCallback {

    fun onHeadPortraitModified(modifyHeadPortraitResponseEntity: ModifyHeadPortraitResponseEntity)

}
