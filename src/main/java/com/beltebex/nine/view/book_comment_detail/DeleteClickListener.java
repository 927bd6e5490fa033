package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

/**
 * Hands the clicked view to handleUserInfoClick, the method this listener is wired to.
 */
public final class DeleteClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public DeleteClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleUserInfoClick(v);
    }
}
