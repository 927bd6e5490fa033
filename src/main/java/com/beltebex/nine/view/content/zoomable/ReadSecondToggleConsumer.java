package com.beltebex.nine.view.content.zoomable;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes the value to onSecondToggle. Anything but a Boolean makes the cast throw
 * ClassCastException.
 */
public final class ReadSecondToggleConsumer implements Consumer<Object> {
    public final ActivityRead activity;

    public ReadSecondToggleConsumer(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        ActivityRead.onSecondToggle(this.activity, (Boolean)value);
    }
}
