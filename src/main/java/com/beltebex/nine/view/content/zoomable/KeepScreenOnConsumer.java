package com.beltebex.nine.view.content.zoomable;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes the value to onKeepScreenOnToggle. Anything but a Boolean makes the cast throw
 * ClassCastException.
 */
public final class KeepScreenOnConsumer implements Consumer<Object> {
    public final ActivityRead activity;

    public KeepScreenOnConsumer(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        ActivityRead.onKeepScreenOnToggle(this.activity, (Boolean)value);
    }
}
