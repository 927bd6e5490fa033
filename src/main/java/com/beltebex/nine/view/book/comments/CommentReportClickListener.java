/*
 * Forwards clicks to the CommentClickHandler passed in as presenter, calling its onReportClick
 * with the clicked View.
 */
package com.beltebex.nine.view.book.comments;

import android.view.View;

public final class CommentReportClickListener implements View.OnClickListener {
    public final CommentClickHandler handler;

    public CommentReportClickListener(CommentClickHandler presenter) {
        this.handler = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.handler.onReportClick(v);
    }
}
