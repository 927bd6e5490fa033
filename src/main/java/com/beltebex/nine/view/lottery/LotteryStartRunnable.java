/*
 * When run, calls ActivityLottery.LotteryCallback.startLottery with the activity captured at
 * construction; it holds no other state.
 */
package com.beltebex.nine.view.lottery;

public final class LotteryStartRunnable implements Runnable {
    public final ActivityLottery activity;

    public LotteryStartRunnable(ActivityLottery activity) {
        this.activity = activity;
    }

    @Override
    public final void run() { ActivityLottery.LotteryCallback.startLottery(activity); }
}
