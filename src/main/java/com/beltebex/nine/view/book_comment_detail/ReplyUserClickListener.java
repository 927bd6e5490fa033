/*
 * Turns a view click into a handleReplyUserClick call on the stored handler, passing the clicked
 * view through unchanged.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

public final class ReplyUserClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public ReplyUserClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleReplyUserClick(v);
    }
}
