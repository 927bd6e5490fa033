/*
 * Launcher presenter contract: loadConfig starts the fetch, and destroy comes from Lifecycle.
 */
package com.beltebex.nine.view.launcher

import com.beltebex.nine.base.mvp.Lifecycle

interface LauncherPresenter : Lifecycle {
    fun loadConfig()
}
