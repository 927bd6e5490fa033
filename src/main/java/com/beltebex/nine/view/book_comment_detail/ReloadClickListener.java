package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

/**
 * Hands the clicked view to handleReloadClick, the method this listener is wired to.
 */
public final class ReloadClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public ReloadClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleReloadClick(v);
    }
}
