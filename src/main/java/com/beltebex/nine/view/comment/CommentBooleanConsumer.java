/*
 * Casts each emitted value to Boolean and passes it to the activity's onBooleanResult; non-Boolean
 * values throw ClassCastException.
 */
package com.beltebex.nine.view.comment;

public final class CommentBooleanConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final CommentActivity activity;

    public CommentBooleanConsumer(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        this.activity.onBooleanResult((Boolean) value);
    }
}
