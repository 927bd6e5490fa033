/*
 * Declares the model contract for uploading a user's head portrait image file.
 */
package com.beltebex.nine.view.user

import java.io.File

interface HeadPortraitModel {

    fun uploadHeadPortrait(userId: String, token: String, portrait: File)

}
