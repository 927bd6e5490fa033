/*
 * Stateless singleton that sends clicks to the static CommentClickHandler.onMenuClick; use
 * INSTANCE, since the constructor is private.
 */
package com.beltebex.nine.view.book.comments;

import android.view.View;

public final class CommentMenuClickListener implements View.OnClickListener {
    public static final CommentMenuClickListener INSTANCE = new CommentMenuClickListener();

    private CommentMenuClickListener() {
    }

    @Override
    public final void onClick(View v) {
        CommentClickHandler.onMenuClick(v);
    }
}
