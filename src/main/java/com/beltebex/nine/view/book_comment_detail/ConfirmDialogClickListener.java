/*
 * Routes a dialog button press to the activity's onConfirmDialogClick, forwarding both the dialog
 * and the which value Android supplies for the pressed button.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    public final BookCommentDetailActivity activity;

    public ConfirmDialogClickListener(BookCommentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.onConfirmDialogClick(dialog, which);
    }
}
