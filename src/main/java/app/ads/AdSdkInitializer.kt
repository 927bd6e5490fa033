/*
 * Starts IronSource with interstitial, rewarded video and banner units for the given activity. It
 * sets three network metadata flags to "false". It then initializes `SdkManager` with the
 * application instance, not the activity, and turns off its test mode.
 */
package app.ads

import adsdk.SdkManager
import android.app.Activity
import com.beltebex.nine.base.BaseApplication
import com.ironsource.mediationsdk.IronSource

object AdSdkInitializer {
    fun initialize(activity: Activity) {
        // 初始化 IS 广告
        IronSource.init(
            activity,
            "YOUR_IRONSOURCE_APP_KEY",   // IS App Key
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO,
            IronSource.AD_UNIT.BANNER
        )

        // 隐私声明（儿童房等）
        IronSource.setMetaData("AdColony_COPPA", "false")
        IronSource.setMetaData("UnityAds_COPPA", "false")
        IronSource.setMetaData("AppLovin_AgeRestrictedUser", "false")

        SdkManager.initialize(BaseApplication.getInstance())
        SdkManager.setTestMode(false)
    }
}
