package com.beltebex.nine.view.content.zoomable;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes the value to onRightToLeftToggle. Anything but a Boolean makes the cast throw
 * ClassCastException.
 */
public final class RightToLeftConsumer implements Consumer<Object> {
    public final ActivityRead activity;

    public RightToLeftConsumer(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        ActivityRead.onRightToLeftToggle(this.activity, (Boolean)value);
    }
}
