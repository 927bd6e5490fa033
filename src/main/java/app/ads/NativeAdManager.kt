package app.ads

import ads.display.NativeAd
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.ConfigKeys
import app.network.ApiUrl
import app.network2.ApiClient
import app.network2.RxSchedulers
import com.beltebex.nine.base.BaseApplication
import com.beltebex.nine.entity.ad.EntityAdClickEvent
import com.beltebex.nine.entity.ad.EntityNativeAd
import com.beltebex.nine.utils.prefs.SharedPrefs
import com.bumptech.glide.Glide
import com.modyolo.nine.R

/**
 * The ad SDK's native ads in the lists. loadAd makes a NativeAd, which the SDK's controller
 * answers, unless the reader is VIP, ads are off or the clicks reached "ad_click_limit". A loaded
 * ad reaches the listener as an EntityNativeAd for the position given.
 */
object NativeAdManager {

    /** The ad made by the last loadAd. */
    var nativeAd: NativeAd? = null
        private set

    fun loadAd(listener: AdController.AdListener, position: Int) {
        val prefs = SharedPrefs.create(BaseApplication.getContext())
        if (prefs.getInt(ConfigKeys.KEY_USER_IS_VIP) == 1 || prefs.getInt(ConfigKeys.BOOKSHELF_AD_KEY) == 0
            || prefs.getInt("ad_click_count") >= prefs.getInt("ad_click_limit")) {
            return
        }
        nativeAd = NativeAd(BaseApplication.getContext(), NativeEventListener(listener, position))
    }

    /** Turns the loaded ad into a view of its title, text, icon and main image. */
    class NativeEventListener(
        private val listener: AdController.AdListener,
        private val position: Int
    ) : NativeAd.NativeListener {
        override fun onReady(sender: NativeAd) {
            // No-op
        }

        override fun onLoaded(sender: NativeAd, assets: Map<String, String>) {
            val view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.native_ad_view, null)
            view.findViewById<TextView>(R.id.native_ad_title).text = assets["title"]
            view.findViewById<TextView>(R.id.native_ad_desc).text = assets["desc"]
            Glide.with(view).load(sender.imageUrls["icon"]).into(view.findViewById<ImageView>(R.id.native_ad_icon))
            Glide.with(view).load(sender.imageUrls["main"]).into(view.findViewById<ImageView>(R.id.native_ad_image))
            view.setOnClickListener(NativeAdClickListener(sender))
            listener.onAdLoaded(EntityNativeAd(view), position)
        }

        override fun onLoadFailed(sender: NativeAd, error: String?) {
            listener.onAdLoadFailed()
        }
    }

    /**
     * Counts the click in the same "ad_click_count" as the other ads and reports it, then the ad
     * fires its click trackers and opens its link.
     */
    class NativeAdClickListener(private val ad: NativeAd) : View.OnClickListener {
        override fun onClick(v: View) {
            val prefs = SharedPrefs.create(BaseApplication.getContext())
            prefs.putInt("ad_click_count", prefs.getInt("ad_click_count") + 1)
            ApiClient.getInstance().service
                .reportAdClick(ApiUrl.getBackupUrl("ad_count/click"), EntityAdClickEvent("1", ""))
                .compose(RxSchedulers.getTransformer())
                .subscribe(AdController.AdClickCallback())
            ad.click()
        }
    }
}
