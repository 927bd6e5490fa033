/*
 * Turns a view click into a handleLikeUserFourClick call on the stored handler, passing the
 * clicked view through unchanged.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

public final class LikeUserFourClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public LikeUserFourClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleLikeUserFourClick(v);
    }
}
