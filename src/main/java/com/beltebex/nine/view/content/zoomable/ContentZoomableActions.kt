/*
 * Lists three screen actions: reloading the page, resetting zoom and hiding loading.
 */
package com.beltebex.nine.view.content.zoomable

interface ContentZoomableActions {
    fun reloadPage()
    fun resetZoom()
    fun hideLoading()
}
