/*
 * Last link of the load chain. It records the publications check as failed (1) or done (2) in the
 * loader, reached through the ScriptsCheckCallback and ConfigLoadCallback parents. It then asks
 * finishCheck to report, using the top-level context and callback.
 */
package com.bravotra.android.core;

import com.bravotra.android.core.javascriptengine.JsEngine;

class PubsCheckCallback implements ConfigLoader.ResultCallback {
    final ScriptsCheckCallback parent;

    PubsCheckCallback(ScriptsCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String error, String convoyVersion) {
        JsEngine.lock();
        if (error != null) {
            this.parent.parent.loader.pubsStatus = 1;
        }
        else {
            this.parent.parent.loader.pubsStatus = 2;
        }
        JsEngine.unlock();

        ConfigLoadCallback top = this.parent.parent;
        top.loader.finishCheck(top.context, "checkedPubs", top.callback);
    }
}
