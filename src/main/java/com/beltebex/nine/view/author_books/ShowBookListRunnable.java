package com.beltebex.nine.view.author_books;

import com.beltebex.nine.entity.author_books.AuthorBookListEntity;

/**
 * Captures an activity and a book list so that AuthorBooksActivity.showBookList can be run later
 * as a Runnable; run makes only that one call.
 */
public final class ShowBookListRunnable implements Runnable {
    public final AuthorBooksActivity activity;
    public final AuthorBookListEntity bookListEntity;

    public ShowBookListRunnable(AuthorBooksActivity activity, AuthorBookListEntity bookListEntity) {
        this.activity = activity;
        this.bookListEntity = bookListEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Uses the values fixed at construction, so a later change to the caller's variables does
        // not reach this call.
        this.activity.showBookList(this.bookListEntity);
    }
}
