/*
 * Holds a loaded book list and a message, both fixed at construction. When run, it passes them to
 * the screen's handleBookList, so that call can be deferred or run on another thread.
 */
package com.beltebex.nine.view.for_you;

import com.beltebex.nine.entity.common.BookListEntity;

public final class ForYouBookListRunnable implements Runnable {
    public final ForYouBookListActivity activity;
    public final BookListEntity bookList;
    public final String message;

    public ForYouBookListRunnable(ForYouBookListActivity activity, BookListEntity bookList, String message) {
        this.activity = activity;
        this.bookList = bookList;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.handleBookList(bookList, message);
    }
}
