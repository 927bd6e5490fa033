/*
 * When run, calls ActivityGoldVip.onDelayedRun on the activity given at construction; it holds no
 * other state.
 */
package com.beltebex.nine.view.gold_vip;

public final class VipDelayedRunnable implements Runnable {
    public final ActivityGoldVip activity;

    public VipDelayedRunnable(ActivityGoldVip activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityGoldVip.onDelayedRun(activity);
    }
}
