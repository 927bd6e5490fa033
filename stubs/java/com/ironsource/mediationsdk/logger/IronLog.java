/*
 * Stand-in for ironSource's log (see IronSource): the API log, written to the Android log.
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource", name() + ": " + message);
    }
}
