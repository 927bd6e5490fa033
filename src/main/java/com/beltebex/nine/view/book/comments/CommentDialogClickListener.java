/*
 * Stateless shared dialog listener: INSTANCE routes each button press, with its dialog and which
 * value, to the static CommentDetailActions.onDialogClick.
 */
package com.beltebex.nine.view.book.comments;

import android.content.DialogInterface;

public final class CommentDialogClickListener implements DialogInterface.OnClickListener {
    public static final CommentDialogClickListener INSTANCE = new CommentDialogClickListener();

    private CommentDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentDetailActions.onDialogClick(dialog, which);
    }
}
