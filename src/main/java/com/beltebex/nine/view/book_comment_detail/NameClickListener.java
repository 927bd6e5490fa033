package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

/**
 * Hands the clicked view to handleNameClick, the method this listener is wired to.
 */
public final class NameClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public NameClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleNameClick(v);
    }
}
