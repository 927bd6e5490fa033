/*
 * Captures an activity and a comment entity and, when run, passes that entity to the activity's
 * updateComments; it does nothing else.
 */
package com.beltebex.nine.view.hot_comment_list;

import com.beltebex.nine.entity.common.CommentListEntity;

public final class CommentUpdateRunnable implements Runnable {
    public final HotCommentListActivity activity;
    public final CommentListEntity comment;

    public CommentUpdateRunnable(HotCommentListActivity activity, CommentListEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void run() { activity.updateComments(comment); }
}
