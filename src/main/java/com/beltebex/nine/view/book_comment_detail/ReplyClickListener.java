package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

/**
 * Hands the clicked view to handleCommentClick, the method this listener is wired to.
 */
public final class ReplyClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public ReplyClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleCommentClick(v);
    }
}
