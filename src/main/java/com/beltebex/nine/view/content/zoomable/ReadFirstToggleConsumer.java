package com.beltebex.nine.view.content.zoomable;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes the value to onFirstToggle. Anything but a Boolean makes the cast throw
 * ClassCastException.
 */
public final class ReadFirstToggleConsumer implements Consumer<Object> {
    public final ActivityRead activity;

    public ReadFirstToggleConsumer(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        ActivityRead.onFirstToggle(this.activity, (Boolean)value);
    }
}
