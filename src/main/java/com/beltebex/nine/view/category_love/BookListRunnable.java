/*
 * Holds a book-list result and the key captured with it. When run, it passes both to
 * CategoryLoveBookListActivity.onBooksLoaded, so the delivery can be queued rather than made in
 * place.
 */
package com.beltebex.nine.view.category_love;

import com.beltebex.nine.entity.common.BookListEntity;

public final class BookListRunnable implements Runnable {
    public final CategoryLoveBookListActivity activity;
    public final BookListEntity bookList;
    public final String key;

    public BookListRunnable(CategoryLoveBookListActivity activity, BookListEntity bookList, String key) {
        this.activity = activity;
        this.bookList = bookList;
        this.key = key;
    }

    @Override
    public final void run() {
        this.activity.onBooksLoaded(this.bookList, this.key);
    }
}
