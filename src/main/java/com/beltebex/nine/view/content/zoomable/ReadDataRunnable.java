/*
 * When run, passes the captured activity and data object to the static
 * ActivityRead.ResultCallback.handleData; the same pair is reused on every run.
 */
package com.beltebex.nine.view.content.zoomable;

public final class ReadDataRunnable implements Runnable {
    public final ActivityRead activity;
    public final Object data;

    public ReadDataRunnable(ActivityRead activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        ActivityRead.ResultCallback.handleData(this.activity, this.data);
    }
}
