/*
 * Wraps a UI refresh as a Runnable: run calls updateUi on the activity captured at construction.
 */
package com.beltebex.nine.view.book_comment_detail;

public final class ActivityRunnable implements Runnable
{
    public final BookCommentDetailActivity activity;

    public ActivityRunnable(BookCommentDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.updateUi();
    }
}
