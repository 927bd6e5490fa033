/*
 * Supplies one banner ad for a given position and picks the source by `adFormat`. Format 5 creates
 * and loads a new banner through `SdkManager`. Format 7 passes on the IronSource banner that
 * `BannerManager` has already loaded. Results reach the `AdListener` together with the
 * constructor's `position`. `loadAd` stops early once the stored click count has reached the
 * stored limit. Each banner click adds one to that same count and posts a click report.
 */
package app.ads

import adsdk.SdkManager
import android.view.ViewGroup
import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.base.BaseApplication
import com.beltebex.nine.entity.ad.EntityAdClickEvent
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.utils.prefs.SharedPrefs

class AdController(
    private val adFormat: Int,
    private var listener: AdListener?,
    private val position: Int
) {
    /**
     * Format 5 passes `ad` as a `SdkManager.BannerAd` and format 7 passes it as an
     * `IronSourceBannerLayout`, so implementers must check the type of `ad`.
     */
    interface AdListener {
        fun onAdLoaded(ad: Any, position: Int)
        fun onAdLoadFailed()
    }

    /**
     * Replaced on every `loadBanner` call and then handed to `SdkManager.loadBanner`.
     */
    private var bannerAd: SdkManager.BannerAd? = null

    // 显示 IS 缓存广告
    private fun showCachedAd() {
        // `BannerManager` calls back only when its layout exists, has finished loading and the
        // listener is non-null. Otherwise nothing is reported, not even `onAdLoadFailed`.
        BannerManager.showBanner(listener, position)
    }

    // 加载 Banner 广告
    private fun loadBanner() {
        // The callbacks read `listener` when they fire, not when the banner is created, so
        // `releaseListener` also silences loads that are still in flight.
        bannerAd = SdkManager.createBanner(
            com.beltebex.nine.base.BaseApplication.getInstance(),
            320,
            50,
            "YOUR_BANNER_AD_UNIT_ID",
            object : SdkManager.BannerAdListener {
                override fun onAdLoaded(ad: SdkManager.BannerAd?) {
                    // A null ad is dropped without any callback, so the listener hears of neither
                    // success nor failure.
                    if (ad == null) return
                    listener?.onAdLoaded(ad, position)
                }

                override fun onAdShown(ad: SdkManager.BannerAd?) {
                    // No-op
                }

                override fun onAdClosed(ad: SdkManager.BannerAd?) {
                    // No-op
                }

                override fun onAdLoadFailed(ad: SdkManager.BannerAd?, error: String?) {
                    listener?.onAdLoadFailed()
                }

                // The code reads the count, adds one and writes it back, with 0 when the key is
                // missing (stored 2 becomes 3). `loadAd` compares this value against
                // `ad_click_limit`. An exception is only printed, and if it is thrown before
                // `reportAdClick`, the report is skipped.
                override fun onAdClicked(ad: SdkManager.BannerAd?, message: String?) {
                    try {
                        val prefs = SharedPrefs.Factory
                        val adClickCount = prefs.create(com.beltebex.nine.base.BaseApplication.getInstance())
                            .getIntOrDefault("ad_click_count", 0)
                        val newCount = adClickCount + 1
                        prefs.create(com.beltebex.nine.base.BaseApplication.getInstance())
                            .putInt("ad_click_count", newCount)
                        reportAdClick()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdOpened(ad: SdkManager.BannerAd?) {
                    // No-op
                }
            }
        )
        SdkManager.setTestMode(false)
        SdkManager.loadBanner(bannerAd)
    }

    /**
     * The request is sent once and `AdClickCallback` ignores both outcomes, so a failed report is
     * never retried.
     */
    private fun reportAdClick() {
        val adClickApi = ApiClient.getInstance().service
        adClickApi.reportAdClick(
            ApiUrl.getBackupUrl("ad_count/click"),
            EntityAdClickEvent("1", "YOUR_ADMOB_AD_UNIT_ID")
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(AdClickCallback())
    }

    /**
     * Call this when the receiver goes away; later SDK callbacks and `showCachedAd` then reach no
     * one.
     */
    fun releaseListener() {
        listener = null
    }

    /**
     * Only format 7 clears the container; format 5 views are left in place.
     */
    fun clearContainer(container: ViewGroup?) {
        if (adFormat == 7) {
            container?.removeAllViews()
        }
    }

    /**
     * Does nothing for format 5, whose banner arrives only through `onAdLoaded` after `loadAd`.
     */
    fun showAd() {
        if (adFormat == 7) {
            showCachedAd()
        }
    }

    fun loadAd() {
        val sf = com.beltebex.nine.utils.prefs.SharedPrefs.Factory
        val prefs = sf.create(BaseApplication.getInstance())
        val adClickCount = prefs.getInt("ad_click_count")
        val adClickLimit = sf.create(BaseApplication.getInstance()).getInt("ad_click_limit")
        // For example, a count of 3 and a limit of 3 returns here: nothing loads and the listener
        // gets no callback.
        if (adClickCount >= adClickLimit) {
            return
        }

        // Any other format does nothing.
        when (adFormat) {
            5 -> loadBanner()
            7 -> showCachedAd()
        }
    }

    class AdClickCallback : ApiResponseCallback<BaseHttpResponseEntity>() {
        override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
            // No-op
        }

        override fun onSuccess(data: BaseHttpResponseEntity) {
            // No-op
        }
    }
}
