/*
 * Carries a load result, the book list entity or null, with its error text, into
 * OgBookListActivity.onBookListLoaded when run; showBookList passes it to runOnUiThread.
 */
package com.beltebex.nine.view.og_book_list;

import com.beltebex.nine.entity.common.BookListEntity;

public final class OgBookListShowRunnable implements Runnable {
    public final OgBookListActivity activity;
    public final BookListEntity entity;
    public final String message;

    public OgBookListShowRunnable(OgBookListActivity activity, BookListEntity entity, String message) {
        this.activity = activity;
        this.entity = entity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.onBookListLoaded(entity, message);
    }
}
