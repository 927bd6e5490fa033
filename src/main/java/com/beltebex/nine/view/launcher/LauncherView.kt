/*
 * Launcher screen contract; showConfig receives the loaded configuration, and the other view
 * methods come from BaseView.
 */
package com.beltebex.nine.view.launcher

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity

interface LauncherView : BaseView<LauncherPresenter> {
    fun showConfig(data: PublicConfigResponseEntity)
}
