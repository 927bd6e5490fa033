/*
 * Pairs an activity with a reply entity so delivery can be deferred: run later calls
 * handleReplyResponse on that activity with the reply captured at construction.
 */
package com.beltebex.nine.view.book_comment_detail;

import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;

public final class ShowReplyRunnable implements Runnable
{
    public final BookCommentDetailActivity activity;
    public final EntityResponseCommentReply reply;

    public ShowReplyRunnable(BookCommentDetailActivity activity, EntityResponseCommentReply reply)
    {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public final void run()
    {
        activity.handleReplyResponse(reply);
    }
}
