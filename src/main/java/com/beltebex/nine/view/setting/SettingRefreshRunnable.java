/*
 * Wraps the activity's onRefresh as a Runnable, so the refresh happens only when the runnable is
 * executed.
 */
package com.beltebex.nine.view.setting;

public final class SettingRefreshRunnable implements Runnable {
    public final SettingActivity activity;

    public SettingRefreshRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRefresh();
    }
}
