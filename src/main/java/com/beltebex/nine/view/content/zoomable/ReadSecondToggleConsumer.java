package com.beltebex.nine.view.content.zoomable;

/**
 * Passes the value to onSecondToggle. Anything but a Boolean makes the cast throw
 * ClassCastException.
 */
public final class ReadSecondToggleConsumer implements g.a.b.d.c {
    public final ActivityRead activity;

    public ReadSecondToggleConsumer(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        ActivityRead.onSecondToggle(this.activity, (Boolean)value);
    }
}
