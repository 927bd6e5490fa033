/*
 * Shows full-screen ads in two formats. Format 7 uses the IronSource interstitial and format 5
 * uses an `SdkManager` interstitial. `init` must run first, since `getInstance` returns null until
 * then. `showAd` checks the stored click count against the limit, then checks readiness. When no
 * ad is ready it starts a load and shows nothing, so a later call can show the cached ad. Closing
 * an ad of either format starts the next load, and clicks raise `ad_click_count` and post a
 * report.
 */
package app.ads

import adsdk.SdkManager
import android.app.Activity
import com.beltebex.nine.base.BaseApplication
import com.beltebex.nine.entity.ad.EntityAdClickEvent
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.utils.prefs.SharedPrefs
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers

class InterstitialManager private constructor() {

    /**
     * Tracks format 5 only. It is true from `onAdLoaded` until the ad is shown, opened or closed,
     * or until a load fails.
     */
    private var rewardedReady = false
    /**
     * Prevents overlapping format 5 loads. It is cleared only by the load-success and load-failure
     * callbacks.
     */
    private var loading = false
    /**
     * Created once on the first format 5 load and reused for every later load and show.
     */
    private var interstitialAd: SdkManager.InterstitialAd? = null

    /**
     * Returns whether an ad can be shown now, and starts a load as a side effect when it cannot.
     * For example, a count of 5 and a limit of 5 returns false without starting any load.
     */
    private fun isAdReady(adFormat: Int): Boolean {

        val sf = com.beltebex.nine.utils.prefs.SharedPrefs.Factory
        val adClickCount = sf.create(BaseApplication.getInstance()).getInt("ad_click_count")
        val adClickLimit = sf.create(BaseApplication.getInstance()).getInt("ad_click_limit")


        if (adClickCount >= adClickLimit) {
            return false
        }


        // Format 7 asks IronSource directly, while format 5 relies on the local flag. Any other
        // format is never ready and loads nothing.
        val ready = when (adFormat) {
            7 -> IronSource.isInterstitialReady()   // IS 插屏
            5 -> rewardedReady                      // 激励视频
            else -> false
        }

        if (!ready) loadAdForType(adFormat)
        return ready
    }


    private fun loadAdForType(adFormat: Int) {
        when (adFormat) {
            7 -> loadIronSourceAd()
            5 -> loadRewardedAd()
        }
    }

    private fun loadIronSourceAd() {
        // 设置监听，再加载

        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdReady() {
                // IS 广告加载成功（带缓存）
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {

            }

            override fun onInterstitialAdOpened() {
                // 广告打开
            }

            // Reloading on close lets the next `showAd(7)` find an ad already cached.
            override fun onInterstitialAdClosed() {
                // 自动加载下一条
                loadIronSourceAd()
            }

            override fun onInterstitialAdShowSucceeded() {
                // 显示成功
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                // 显示失败
            }



            // Same read, add one and write as the format 5 click handler. The report is sent only
            // if the prefs update does not throw.
            override fun onInterstitialAdClicked() {
                try {
                    val sf = SharedPrefs.Factory
                    val adClickCount = sf.create(BaseApplication.getInstance())
                        .getIntOrDefault("ad_click_count", 0)
                    sf.create(BaseApplication.getInstance())
                        .putInt("ad_click_count", adClickCount + 1)
                    sendAdClickEvent()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        IronSource.loadInterstitial()
    }

    // 激励视频加载
    private fun loadRewardedAd() {
        if (interstitialAd == null) {
            // Uses the activity stored in the companion, or the application instance when none is
            // attached. Later `attachActivity` calls do not affect this ad once it exists.
            interstitialAd = SdkManager.createInterstitial(activity ?: BaseApplication.getInstance(), "YOUR_INTERSTITIAL_AD_UNIT_ID", object: SdkManager.InterstitialAdListener {
                override fun onAdLoadFailed(ad: SdkManager.InterstitialAd?, error: String?) {
                    // Clearing `loading` lets the next `isAdReady(5)` start a new attempt.
                    loading = false
                    rewardedReady = false
                }

                override fun onAdShown(ad: SdkManager.InterstitialAd?) {
                    rewardedReady = false
                }

                override fun onAdLoaded(ad: SdkManager.InterstitialAd?) {
                    loading = false
                    rewardedReady = true
                }

                override fun onAdClicked(ad: SdkManager.InterstitialAd?, message: String?) {
                    try {
                        val sf = SharedPrefs.Factory
                        val adClickCount = sf.create(BaseApplication.getInstance())
                            .getIntOrDefault("ad_click_count", 0)
                        sf.create(BaseApplication.getInstance())
                            .putInt("ad_click_count", adClickCount + 1)
                        sendAdClickEvent()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdOpened(ad: SdkManager.InterstitialAd?) {
                    rewardedReady = false
                }

                // Clears the flag, then starts loading the next ad at once; `loading` is false by
                // then, so the load goes ahead.
                override fun onAdClosed(ad: SdkManager.InterstitialAd?) {
                    rewardedReady = false
                    loadRewardedAd()

                }
              })
        }

        val ad = interstitialAd ?: return
        // For example, a second `showAd(5)` while a load is in progress finds `rewardedReady`
        // false, calls back into this method and stops here.
        if (loading) return
        if (rewardedReady) return // 已缓存则无需重复触发

        loading = true
        SdkManager.loadInterstitial(ad)
    }

    private fun showIronSourceAd() {
        if (isAdReady(7)) {
            IronSource.showInterstitial()
        }
    }

    private fun showRewardedAd() {
        if (isAdReady(5)) {
            // `rewardedReady` is set only by this ad's callbacks, so when it is true this ad
            // already exists.
            val ad = interstitialAd ?: return
            SdkManager.showInterstitial(ad)
        }
    }

    /**
     * Both formats report with type "7" and an empty unit id, and the result is ignored.
     */
    private fun sendAdClickEvent() {
        val adClickApi = ApiClient.getInstance().service
        adClickApi.reportAdClick(
            ApiUrl.getBackupUrl("ad_count/click"),
            EntityAdClickEvent("7", "")
        )
            .compose(RxSchedulers.getTransformer())
            .subscribe(InterstitialClickCallback())
    }

    fun showAd(adFormat: Int) {
        when (adFormat) {
            7 -> showIronSourceAd()
            5 -> showRewardedAd()
        }
    }

    class InterstitialClickCallback : ApiResponseCallback<BaseHttpResponseEntity>() {
        override fun onApiError(statusCode: String, apiErrorModel: ApiErrorModel) {
            // No-op
        }

        override fun onSuccess(data: BaseHttpResponseEntity) {
            // No-op
        }
    }

    companion object {

        /**
         * Replaced by each `init` call, which drops the earlier instance together with its ready
         * and loading state.
         */
        private var instance: InterstitialManager? = null
        // The SDK's full-screen ad is shown in this activity.
        private var activity: Activity? = null

        fun getInstance(): InterstitialManager? {
            return instance
        }
        fun init(activity: Activity) {
            attachActivity(activity)

            instance = InterstitialManager()

        }

        /**
         * Only `loadRewardedAd` reads this, and only when it first creates the interstitial.
         */
        fun attachActivity(activity: Activity) {
            this.activity = activity
        }
    }


}
