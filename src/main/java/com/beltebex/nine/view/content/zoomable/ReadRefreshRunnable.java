/*
 * When run, calls the static ActivityRead.ResultCallback.handleRefresh with the captured activity;
 * it carries no other state.
 */
package com.beltebex.nine.view.content.zoomable;

public final class ReadRefreshRunnable implements Runnable {
    public final ActivityRead activity;

    public ReadRefreshRunnable(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityRead.ResultCallback.handleRefresh(this.activity);
    }
}
