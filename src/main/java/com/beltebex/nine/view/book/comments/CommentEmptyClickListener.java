/*
 * Stateless singleton that sends clicks to the static CommentClickHandler.onEmptyClick; use
 * INSTANCE, since the constructor is private.
 */
package com.beltebex.nine.view.book.comments;

import android.view.View;

public final class CommentEmptyClickListener implements View.OnClickListener {
    public static final CommentEmptyClickListener INSTANCE = new CommentEmptyClickListener();

    private CommentEmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
        CommentClickHandler.onEmptyClick(v);
    }
}
