/*
 * Holds a response entity so the static CommentDetailActions.handleResult can run later with it,
 * on whichever thread executes this Runnable.
 */
package com.beltebex.nine.view.book.comments;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class CommentBookRunnable implements Runnable {
    public final BaseHttpResponseEntity entity;

    public CommentBookRunnable(BaseHttpResponseEntity entity) {
        this.entity = entity;
    }

    @Override
    public final void run() {
        CommentDetailActions.handleResult(this.entity);
    }
}
