package sdk.dmp.core.tracking.state;

import android.content.Context;

import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.location.LocationService;

/**
 * The data tracking (DMP) that the SDK's configuration switches on and off (USE_DMP): while on, the device's
 * locations are collected (LocationService) and go with each ad request.
 */
public final class SdkStateManager {
    private SdkStateManager() {
    }

    public static void start(Context context) {
        LocationService.getInstance().requestLocationUpdates(context);
    }

    public static void setEnabled(Context context, boolean enabled) {
        AdManager.getInstance(context).putBoolean("dmp_enabled", enabled);
    }

    public static void stop(Context context) {
        LocationService.getInstance().stopLocationUpdates();
        LocationService.getInstance().resetQueue();
        setEnabled(context, false);
    }
}
