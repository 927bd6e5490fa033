/*
 * Reports whether the device is online through one lazily created shared instance; isConnected
 * queries the system afresh on every call and caches nothing.
 */
package com.beltebex.nine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltebex.nine.base.BaseApplication;

public class NetworkUtils {
    private static volatile NetworkUtils instance;

    private NetworkUtils() {
    }

    public static NetworkUtils getInstance() {
        if (instance == null) {
            synchronized (NetworkUtils.class) {
                // Checked again under the lock so that two threads that both passed the first
                // check cannot each create an instance.
                if (instance == null) {
                    instance = new NetworkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * True when the device has a connected network.
     */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
