/*
 * Forwards clicks to the captured CommentClickHandler's onDeleteClick, passing along the clicked
 * View unchanged.
 */
package com.beltebex.nine.view.book.comments;

import android.view.View;

public final class CommentDeleteClickListener implements View.OnClickListener {
    public final CommentClickHandler handler;

    public CommentDeleteClickListener(CommentClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        this.handler.onDeleteClick(v);
    }
}
