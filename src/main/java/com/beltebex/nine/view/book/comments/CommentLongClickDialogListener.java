/*
 * Binds a dialog's button presses to one EventBusCommentLongClick: each press calls
 * actions.onLongClickDialogClick with that stored event, the dialog and the which value, so each
 * event needs its own listener instance.
 */
package com.beltebex.nine.view.book.comments;

import android.content.DialogInterface;

import com.beltebex.nine.entity.comment.EventBusCommentLongClick;

public final class CommentLongClickDialogListener implements DialogInterface.OnClickListener {
    public final CommentDetailActions actions;
    public final EventBusCommentLongClick event;

    public CommentLongClickDialogListener(CommentDetailActions actions, EventBusCommentLongClick event) {
        this.actions = actions;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.actions.onLongClickDialogClick(this.event, dialog, which);
    }
}
