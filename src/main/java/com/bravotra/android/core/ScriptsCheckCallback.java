/*
 * Middle link of the load chain. It records the script check result in scriptsStatus (1 failed, 2
 * done), then starts the publications check and passes itself on, so PubsCheckCallback can reach
 * the top ConfigLoadCallback.
 */
package com.bravotra.android.core;

import com.bravotra.android.core.javascriptengine.JsEngine;

class ScriptsCheckCallback implements ConfigLoader.ResultCallback {
   final ConfigLoadCallback parent;

    ScriptsCheckCallback(ConfigLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String error, String convoyVersion) {
        JsEngine.lock();
        if (error != null) {
            this.parent.loader.scriptsStatus = 1;
        }
        else {
            this.parent.loader.scriptsStatus = 2;
        }

        JsEngine.unlock();

        ConfigLoadCallback p = this.parent;
        p.loader.checkPublications(p.context, new PubsCheckCallback(this));
    }
}
