/*
 * Wraps BookInfoActivity as an RxJava Consumer that hands each emitted value to
 * handleBooleanResult.
 */
package com.beltebex.nine.view.book;

public final class BookInfoBooleanConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final BookInfoActivity activity;

    public BookInfoBooleanConsumer(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Boolean throws ClassCastException here; null passes the cast
        // unchanged.
        this.activity.handleBooleanResult((Boolean) value);
    }
}
