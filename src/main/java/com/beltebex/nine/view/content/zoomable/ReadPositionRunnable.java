/*
 * Captures an int position at construction and, when run, hands it with the activity to the static
 * ActivityRead.PositionCallback.handlePosition, unchanged on every run.
 */
package com.beltebex.nine.view.content.zoomable;

public final class ReadPositionRunnable implements Runnable {
    public final ActivityRead activity;
    public final int position;

    public ReadPositionRunnable(ActivityRead activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ActivityRead.PositionCallback.handlePosition(this.activity, this.position);
    }
}
