/*
 * Links LauncherView to LauncherModelImpl. loadConfig triggers the model's fetch, and the model
 * calls back into this object, which shows either the config or the error message. It never
 * changes the loading indicator.
 */
package com.beltebex.nine.view.launcher

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity

class LauncherPresenterImpl(private var launcherView: LauncherView?) : LauncherPresenter,
    LauncherModelCallback {

    private val model = LauncherModelImpl(this)

    init {
        launcherView?.setPresenter(this)
    }

    override fun onConfigLoaded(data: PublicConfigResponseEntity) {
        launcherView?.showConfig(data)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        launcherView?.showError(apiErrorModel.message)
    }

    override fun loadConfig() {
        model.fetchConfig()
    }

    override fun destroy() {
        launcherView = null
    }
}
