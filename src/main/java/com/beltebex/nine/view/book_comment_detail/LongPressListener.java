/*
 * Forwards a long click to handleReplyLongClick and returns its result, which Android reads as
 * whether the long click was consumed.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener
{
    public final CommentDetailActions handler;

    public LongPressListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        return handler.handleReplyLongClick(v);
    }
}
