package com.bravotra.android.core.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Work posted for a context: it does not run once that context is a finishing Activity.
 */
public abstract class ContextRunnable implements Runnable {
    private final Context owner;

    public ContextRunnable(Context context) {
        owner = context;
    }

    @Override
    public final void run() {
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        execute();
    }

    public abstract void execute();
}
