package com.bravotra.android.core.reports;

import android.content.Context;

import com.bravotra.android.core.ConfigLoader;

import sdk.dmp.core.tracking.state.SdkStateManager;

/**
 * The SDK's own setup, done when an ad is made: the session report is queued, and the data tracking that the
 * configuration switched on (USE_DMP) runs in this process too.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Context context) {
        SessionReporter.getInstance().openSession(context);
        if (ConfigLoader.getInstance(context).isDmpEnabled(context)) {
            SdkStateManager.start(context);
        }
    }
}
