/*
 * Stateless singleton long-click listener; the boolean from CommentClickHandler.onCommentLongClick
 * tells Android whether the long click was consumed.
 */
package com.beltebex.nine.view.book.comments;

import android.view.View;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public static final CommentLongClickListener INSTANCE = new CommentLongClickListener();

    private CommentLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View v) {
        return CommentClickHandler.onCommentLongClick(v);
    }
}
