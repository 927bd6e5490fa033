package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

/**
 * Hands the clicked view to handleReplyReportClick, the method this listener is wired to.
 */
public final class ReportClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public ReportClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleReplyReportClick(v);
    }
}
