/*
 * Turns a view click into a handleLikeUserTwoClick call on the stored handler, passing the clicked
 * view through unchanged.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

public final class LikeUserTwoClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public LikeUserTwoClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleLikeUserTwoClick(v);
    }
}
