/*
 * Launcher data source with one request; LauncherModelImpl delivers its result through
 * LauncherModelCallback.
 */
package com.beltebex.nine.view.launcher

interface LauncherModel {
    fun fetchConfig()
}
