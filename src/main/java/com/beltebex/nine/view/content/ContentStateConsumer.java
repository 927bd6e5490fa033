/*
 * Casts each emitted value to Boolean and delivers it to the activity's onStateResult; a
 * non-Boolean value fails with ClassCastException.
 */
package com.beltebex.nine.view.content;

import io.reactivex.rxjava3.functions.Consumer;

public final class ContentStateConsumer implements Consumer<Object> {
    public final ContentViewActivity activity;

    public ContentStateConsumer(ContentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        this.activity.onStateResult((Boolean) value);
    }
}
