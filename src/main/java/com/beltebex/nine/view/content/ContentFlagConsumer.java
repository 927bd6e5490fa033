/*
 * Casts each value emitted to it to Boolean and hands it to the activity's onFlagResult; other
 * types throw ClassCastException.
 */
package com.beltebex.nine.view.content;

import io.reactivex.rxjava3.functions.Consumer;

public final class ContentFlagConsumer implements Consumer<Object> {
    public final ContentViewActivity activity;

    public ContentFlagConsumer(ContentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        this.activity.onFlagResult((Boolean) value);
    }
}
