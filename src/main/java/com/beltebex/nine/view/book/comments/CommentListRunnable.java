/*
 * Captures a CommentDetailActions and a CommentListNoBookEntity so showCommentList(data) runs
 * later, on whichever thread executes this Runnable, with the data fixed at construction.
 */
package com.beltebex.nine.view.book.comments;

import com.beltebex.nine.entity.common.CommentListNoBookEntity;

public final class CommentListRunnable implements Runnable {
    public final CommentDetailActions actions;
    public final CommentListNoBookEntity data;

    public CommentListRunnable(CommentDetailActions actions, CommentListNoBookEntity data) {
        this.actions = actions;
        this.data = data;
    }

    @Override
    public final void run() {
        this.actions.showCommentList(this.data);
    }
}
