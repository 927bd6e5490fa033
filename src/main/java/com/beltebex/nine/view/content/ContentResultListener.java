/*
 * Rx source whose subscribe hands the stored book list and the subscriber's emitter to the
 * activity's subscribeList, which then emits the Boolean results; every new subscription repeats
 * that call with the same list.
 */
package com.beltebex.nine.view.content;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class ContentResultListener implements ObservableOnSubscribe<Boolean> {
    public final ContentViewActivity activity;
    public final List books;

    public ContentResultListener(ContentViewActivity activity, List books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> result) {
        this.activity.subscribeList(books, result);
    }
}
