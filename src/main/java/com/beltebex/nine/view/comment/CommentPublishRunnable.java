/*
 * Captures a publish outcome (flag, message and response entity) at construction and passes the
 * same three values to the activity's showPublishResult whenever it is run.
 */
package com.beltebex.nine.view.comment;

import com.beltebex.nine.entity.comment.CommentPublishResponseEntity;

public final class CommentPublishRunnable implements Runnable {
    public final CommentActivity activity;
    public final boolean published;
    public final String message;
    public final CommentPublishResponseEntity response;

    public CommentPublishRunnable(CommentActivity activity, boolean published, String message, CommentPublishResponseEntity response) {
        this.activity = activity;
        this.published = published;
        this.message = message;
        this.response = response;
    }

    @Override
    public final void run() {
        this.activity.showPublishResult(this.published, this.message, this.response);
    }
}
