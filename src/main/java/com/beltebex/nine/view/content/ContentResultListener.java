package com.beltebex.nine.view.content;

import java.util.List;

/**
 * Forwards the list and the result to the activity's subscribeList. The activity stays referenced
 * while this is held.
 */
public final class ContentResultListener implements g.a.b.b.h_2 {
    public final ContentViewActivity activity;
    public final List books;

    public ContentResultListener(ContentViewActivity activity, List books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public final void a(g.a.b.b.g_2 result) {
        this.activity.subscribeList(books, result);
    }
}
