/*
 * Decides whether a rewarded video may be shown, shows it through the IronSource SDK and counts
 * clicks on it. showAd passes only type 7 to showRewardedAd, which checks the stored
 * ad_click_count against ad_click_limit and the SDK's availability, then registers a
 * RewardedVideoAdapter and starts the video. On a click, the adapter raises the stored count and
 * reports it, so each click brings the next check closer to the limit.
 */
package app.ads

import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.ApiErrorModel
import app.network2.ApiResponseCallback
import app.network2.RxSchedulers
import com.beltebex.nine.base.BaseApplication
import com.beltebex.nine.entity.ad.EntityAdClickEvent
import com.beltebex.nine.entity.base.BaseHttpResponseEntity
import com.beltebex.nine.utils.prefs.SharedPrefs
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

class RewardedAdManager private constructor() {

    companion object {
        private var instance: RewardedAdManager? = null
        fun getInstance(): RewardedAdManager {
            if (instance == null) instance = RewardedAdManager()
            return instance!!
        }
    }

    /**
     * onAdUnavailable comes when the gate refuses, the type is not 7 or the SDK fails to show.
     * onRewarded and onAdClosed come from the SDK during a show.
     */
    interface AdListener {
        fun onRewarded()
        fun onAdUnavailable()
        fun onAdClosed()
    }

    private var listener: AdListener? = null

    private fun canShowRewardedAd(adType: Int): Boolean {
        val clickCount = SharedPrefs.create(BaseApplication.getContext()).getInt("ad_click_count")
        val clickLimit = SharedPrefs.create(BaseApplication.getContext()).getInt("ad_click_limit")
        // The limit is checked before the SDK: with a count of 5 and a limit of 5 this returns
        // false without asking IronSource.
        if (clickCount >= clickLimit) return false
        var canShowAd = false
        // type 7 is the IronSource rewarded video
        if (adType == 7) {
            canShowAd = IronSource.isRewardedVideoAvailable()
        }
        if (!canShowAd) {
            checkClickLimit(adType)
        }
        return canShowAd
    }

    private fun showRewardedAd(listener: AdListener?) {
        this.listener = listener
        if (canShowRewardedAd(7)) {
            // Registered just before showRewardedVideo so events from this show reach this
            // caller's listener; a later show puts a new adapter in its place.
            IronSource.setRewardedVideoListener(RewardedVideoAdapter(listener, this))
            IronSource.showRewardedVideo()
        } else {
            listener?.onAdUnavailable()
        }
    }

    /**
     * Sends type "7" to the backup url; ApiClient.initRetrofit must already have set service.
     */
    private fun sendAdClickEvent() {
        ApiClient.getInstance()
            .service
            .reportAdClick(ApiUrl.getBackupUrl("ad_count/click"), EntityAdClickEvent("7", ""))
            .compose(RxSchedulers.getTransformer())
            .subscribe(AdClickCallback())
    }

    /**
     * Both outcomes are ignored, though a network failure still resets the ApiUrl urls in
     * ApiResponseCallback.onError.
     */
    class AdClickCallback : ApiResponseCallback<BaseHttpResponseEntity>() {
        override fun onSuccess(entity: BaseHttpResponseEntity) {
        }

        override fun onApiError(statusCode: String, errorModel: ApiErrorModel) {
        }
    }

    class RewardedVideoAdapter(
        private val listener: AdListener?,
        private val manager: RewardedAdManager
    ) : RewardedVideoListener {

        override fun onRewardedVideoAdOpened() {
        }

        override fun onRewardedVideoAdClosed() {
            listener?.onAdClosed()
        }

        override fun onRewardedVideoAdStarted() {
        }

        override fun onRewardedVideoAdEnded() {
        }

        override fun onRewardedVideoAdRewarded(placement: Placement?) {
            listener?.onRewarded()
        }

        override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
            listener?.onAdUnavailable()
        }

        override fun onRewardedVideoAdClicked(placement: Placement?) {
            try {
                // The count defaults to 0, so a first click stores 1 and 2 becomes 3. An exception
                // skips both the store and the report and does not reach the SDK.
                val currentCount = SharedPrefs.create(BaseApplication.getContext()).getIntOrDefault("ad_click_count", 0)
                SharedPrefs
                    .create(BaseApplication.getContext())
                    .putInt("ad_click_count", currentCount + 1)
                manager.sendAdClickEvent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        }
    }

    fun checkClickLimit(adType: Int) {
        val currentCount = SharedPrefs.create(BaseApplication.getContext()).getInt("ad_click_count")
        val limit = SharedPrefs.create(BaseApplication.getContext()).getInt("ad_click_limit")
        if (currentCount >= limit) {
            // limit reached
        }
    }

    fun showAd(listener: AdListener?, adType: Int) {
        if (adType == 7) {
            showRewardedAd(listener)
        } else {
            // Types other than 7 fail at once, without the SDK or the click count.
            listener?.onAdUnavailable()
        }
    }
}
