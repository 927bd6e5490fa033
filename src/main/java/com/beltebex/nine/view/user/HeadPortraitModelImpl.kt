/*
 * Uploads a head portrait as a multipart form and forwards the result to a HeadPortraitCallback.
 * The form is built from the user id, token and image file, then sent through the shared ApiClient
 * service to the users/upload_head/ URL. The response is passed through the RxSchedulers
 * transformer before it reaches the subscriber. Success and API errors are both handed to the
 * callback given in the constructor.
 */
package com.beltebex.nine.view.user

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.user.ModifyHeadPortraitResponseEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class HeadPortraitModelImpl(private val callback: HeadPortraitCallback) : HeadPortraitModel {

    private fun buildRequestBody(userId: String, token: String, portrait: File): List<MultipartBody.Part> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("secret", "YOUR_SECRET")
        builder.addFormDataPart("appId", "YOUR_APP_ID")
        builder.addFormDataPart("user_id", userId)
        builder.addFormDataPart("token", token)
        // The file part is always named head_pic.jpg and typed image/jpeg, whatever the file's
        // real name or format.
        builder.addFormDataPart("head_pic", "head_pic.jpg", portrait.asRequestBody("image/jpeg".toMediaType()))

        // Only the parts are returned, because the uploadAvatar service call takes a list of parts
        // rather than a whole MultipartBody.
        return builder.build().parts
    }

    override fun uploadHeadPortrait(userId: String, token: String, portrait: File) {
        ApiClient.getInstance().service.uploadAvatar(ApiUrl.getUrl("users/upload_head/"), buildRequestBody(userId, token, portrait))
            .compose(RxSchedulers.getTransformer())
            .subscribe(object : ApiResponseCallback<ModifyHeadPortraitResponseEntity>() {
                // The status code is dropped, so the callback gets only the error model.
                override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
                    callback.onError(apiErrorModel)
                }

                override fun onSuccess(data: ModifyHeadPortraitResponseEntity) {
                    callback.onHeadPortraitModified(data)
                }
            })
    }

}
