/*
 * Stateless dialog listener shared through one INSTANCE; the private constructor blocks outside
 * instances, and each press goes to the activity's static onSharedDialogClick.
 */
package com.beltebex.nine.view.book_comment_detail;

import android.content.DialogInterface;

public final class SharedDialogClickListener implements DialogInterface.OnClickListener
{
    public static final SharedDialogClickListener INSTANCE = new SharedDialogClickListener();

    private SharedDialogClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        BookCommentDetailActivity.onSharedDialogClick(dialog, which);
    }
}
