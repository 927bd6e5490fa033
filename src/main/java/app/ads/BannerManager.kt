/*
 * Keeps one IronSource banner layout for the whole process, with a loaded flag. `loadBanner` makes
 * a new layout, clears the flag and starts a load, and `BannerEventListener` sets the flag when
 * the load succeeds. `showBanner`, which `AdController` uses for format 7, hands the layout to a
 * listener only once it has loaded. Clicks add one to the shared `ad_click_count` and send a click
 * report.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.entity.ad.EntityAdClickEvent
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.utils.prefs.SharedPrefs
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

object BannerManager {

    private var bannerLayout: IronSourceBannerLayout? = null

    /**
     * Can be read from outside but is set only here. It is false from the start of each
     * `loadBanner` until `onBannerAdLoaded`.
     */
    var bannerLoaded: Boolean = false
        private set

    fun getBannerLayout(): IronSourceBannerLayout? = bannerLayout
    fun showBanner(
        listener: AdController.AdListener?,
        position: Int
    ) {
        val layout = bannerLayout
        // All three must hold; if any fails, the call returns without notifying anyone.
        if (layout != null && bannerLoaded && listener != null) {
            listener.onAdLoaded(layout, position)
        }
    }


    fun loadBanner(activity: android.app.Activity) {
        // Cleared before the new layout is assigned, so `showBanner` cannot hand out a layout that
        // has not loaded yet.
        bannerLoaded = false
        bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER)

        // The listener is attached before the load starts, so the load result reaches it.
        bannerLayout?.setBannerListener(BannerEventListener( activity))

        // 加载横幅广告
        IronSource.loadBanner(bannerLayout)
    }


    /** 统一上报点击事件 */
    private fun sendClickEvent() {
        // The report type is "7" with an empty unit id. `BannerClickCallback` ignores the result.
        val adClickApi = ApiClient.getInstance().service
        adClickApi.reportAdClick(
            ApiUrl.getBackupUrl("ad_count/click"),
            EntityAdClickEvent("7", "")
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(BannerClickCallback())
    }

    class BannerClickCallback : ApiResponseCallback<BaseHttpResponseEntity>() {
        override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
            // No-op
        }

        override fun onSuccess(data: BaseHttpResponseEntity) {
            // No-op
        }
    }

    /** 广告内部事件监听 */
    class BannerEventListener (private val activity: Activity) : BannerListener {
        override fun onBannerAdLoaded() {
            // Checks the object's current layout, not a layout tied to this listener.
            if (bannerLayout == null) return
            bannerLoaded = true
            Log.d("Log AD", "IS onBannerAdLoaded")
        }

        /**
         * A failure is only logged. `bannerLoaded` stays false and no new load is started here.
         */
        override fun onBannerAdLoadFailed(error: IronSourceError?) {
            Log.d("Log AD", "IS onBannerAdLoadFailed:" + error?.errorMessage)
        }

        override fun onBannerAdLeftApplication() {
            // No-op
        }

        override fun onBannerAdScreenPresented() {
            // No-op
        }

        override fun onBannerAdScreenDismissed() {
            // No-op
        }

        /**
         * Same read, add one and write as the other click handlers, using the stored activity as
         * the prefs context. An exception is printed and the report is skipped.
         */
        override fun onBannerAdClicked() {
            try {
                val sf = SharedPrefs.Factory
                val adClickCount = sf.create(activity)
                    .getIntOrDefault("ad_click_count", 0)
                sf.create(activity)
                    .putInt("ad_click_count", adClickCount + 1)
                sendClickEvent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
