/*
 * Forwards clicks to the CommentClickHandler passed in as presenter, calling its onEditClick with
 * the clicked View.
 */
package com.beltebex.nine.view.book.comments;

import android.view.View;

public final class CommentEditClickListener implements View.OnClickListener {
    public final CommentClickHandler handler;

    public CommentEditClickListener(CommentClickHandler presenter) {
        this.handler = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.handler.onEditClick(v);
    }
}
