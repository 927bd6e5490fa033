package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

/**
 * Hands the clicked view to handleLikeClick, the method this listener is wired to.
 */
public final class ShareClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public ShareClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleLikeClick(v);
    }
}
