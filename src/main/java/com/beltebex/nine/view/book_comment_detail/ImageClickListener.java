/*
 * Turns a view click into a handleImageClick call on the stored handler, passing the clicked view
 * through.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.view.View;

public final class ImageClickListener implements View.OnClickListener
{
    public final CommentDetailActions handler;

    public ImageClickListener(CommentDetailActions handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.handleImageClick(v);
    }
}
