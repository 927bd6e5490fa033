/*
 * First link of the load chain. It receives the result of loading the config and records it in the
 * loader's configStatus. On failure it ends the check at once through finishCheck. On success it
 * starts the script check with a ScriptsCheckCallback that keeps a reference back to this object,
 * so later links can reach the loader, the context and the caller's callback.
 */
package com.bravotra.android.core;

import android.content.Context;

import com.bravotra.android.core.javascriptengine.JsEngine;

class ConfigLoadCallback implements ConfigLoader.ResultCallback {
    final ConfigLoader loader;
    final Context context;
    final ConfigLoader.ResultCallback callback;

    ConfigLoadCallback( ConfigLoader loader, Context context, ConfigLoader.ResultCallback callback) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(String error, String convoyVersion) {
        if (error != null) {
            JsEngine.lock();
            // A config failure also marks scripts and publications as failed and skips the later
            // checks, so finishCheck reports it.
            loader.configStatus = 1;
            loader.scriptsStatus = 1;
            loader.pubsStatus = 1;
            JsEngine.unlock();

            loader.finishCheck(context, "errCongfig", callback);
            return;
        }
        JsEngine.lock();
        loader.configStatus = 2;
        JsEngine.unlock();
        SdkLog.info("AdSDK","dbg: ### Convoy Version: " + ConfigLoader.getInstance(context).getConvoyVersion(context));

        // The convoy version from the config result decides which scripts checkScripts asks for,
        // but only if no controller HTML is stored yet.
        loader.checkScripts(context, convoyVersion, new ScriptsCheckCallback(this));
    }
}
