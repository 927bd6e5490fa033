/*
 * Single shared click listener that sends each click to the static
 * CommentDetailActions.handleStaticViewClick, so no handler instance is stored.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

public final class StaticViewClickListener implements View.OnClickListener
{
    public static final StaticViewClickListener INSTANCE = new StaticViewClickListener();

    private StaticViewClickListener()
    {
    }

    @Override
    public final void onClick(View v)
    {
        CommentDetailActions.handleStaticViewClick(v);
    }
}
