package com.beltebex.nine.view.book;

import com.beltebex.nine.entity.book.BookInfoResponseEntity;

/**
 * Holds the loaded entity and error message so onBookInfoLoaded can run later, on whichever thread
 * executes this Runnable.
 */
public final class BookInfoLoadTask implements Runnable {
    public final BookInfoActivity activity;
    public final BookInfoResponseEntity entity;
    public final String errorMessage;

    public BookInfoLoadTask(BookInfoActivity activity, BookInfoResponseEntity entity, String errorMessage) {
        this.activity = activity;
        this.entity = entity;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.activity.onBookInfoLoaded(this.entity, this.errorMessage);
    }
}
