/*
 * Shows a spinner while the presenter fetches the public config, then copies each config value
 * into SharedPrefs under the key other screens read, and hands over to ActivityMain. The presenter
 * is stored by setPresenter and starts the round trip with loadConfig. It answers with showError
 * or showConfig, and onDestroy releases it.
 */
package com.beltebex.nine.view.launcher

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.ads.AdSdkInitializer
import app.config.ConfigKeys
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity
import com.beltebex.nine.utils.FirstLaunchUtils
import com.beltebex.nine.utils.SharedPrefs
import com.beltebex.nine.view.main.ActivityMain
import com.modyolo.nine.R

/**
 * The start: loads the public config, keeps the values the other screens read, then opens the
 * main screen. When the config cannot be had, the message stays on this screen.
 */
class ActivityLauncher : BaseActivity(), LauncherView {

    private var presenter: LauncherPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        AdSdkInitializer.initialize(this)
        LauncherPresenterImpl(this)
        setLoading(true)
        // This runs only if setPresenter was called during the constructor above; while presenter
        // is still null, the ?. call does nothing and the spinner keeps turning.
        presenter?.loadConfig()
    }

    override fun setPresenter(presenter: LauncherPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        setLoading(false)
        findViewById<TextView>(R.id.error_message).text = message
    }

    override fun showConfig(data: PublicConfigResponseEntity) {
        val prefs = SharedPrefs.getInstance()
        prefs.putString2("sign_code", data.sign_code)
        prefs.putInt2("ad_click_limit", data.ad_click_limit)
        prefs.putInt2(ConfigKeys.BOOKSHELF_AD_KEY, data.show_ads)
        prefs.putBoolean2("key_of_check_result", data.isCheck_result)
        prefs.putString2("app_share_title", data.app_share_title)
        prefs.putString2("app_share_intro", data.app_share_intro)
        prefs.putString2("app_share_url", data.app_share_url)
        prefs.putInt2("user_name_length_min", data.user_name_length_min)
        prefs.putInt2("user_name_length_max", data.user_name_length_max)
        // ActivityMain compares android_version with the installed version name, and its update
        // dialog opens google_play_url.
        prefs.putString2("android_version", data.android_version)
        prefs.putString2("google_play_url", data.google_play_url)
        if (!FirstLaunchUtils.isFirstLaunch()) {
            FirstLaunchUtils.saveFirstLaunchTime()
        }
        startActivity(Intent(this, ActivityMain::class.java))
        // Finishing here takes the launcher off the back stack, so pressing back on the main
        // screen does not return to it.
        finish()
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }
}
