package com.beltebex.nine.view.book;

import com.beltebex.nine.entity.book.BookInfoResponseEntity;

/**
 * Holds the loaded entity and language so onBookInfoLoaded can run later, on whichever thread
 * executes this Runnable.
 */
public final class BookInfoLoadTask implements Runnable {
    public final BookInfoActivity activity;
    public final BookInfoResponseEntity entity;
    public final String lang;

    public BookInfoLoadTask(BookInfoActivity activity, BookInfoResponseEntity entity, String lang) {
        this.activity = activity;
        this.entity = entity;
        this.lang = lang;
    }

    @Override
    public final void run() {
        this.activity.onBookInfoLoaded(this.entity, this.lang);
    }
}
