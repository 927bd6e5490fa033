/*
 * Defers a call to the activity's onLoad until the runnable is run, for example when it is posted.
 */
package com.beltebex.nine.view.setting;

public final class SettingLoadRunnable implements Runnable {
    public final SettingActivity activity;

    public SettingLoadRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLoad();
    }
}
