/*
 * Holds one feedback submission outcome, made up of the success flag, the message and the
 * response, all fixed at construction. When run, it passes all three to the screen's
 * handleFeedbackResult, so that call can be deferred or run on another thread.
 */
package com.beltebex.nine.view.feedback;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class FeedbackResultRunnable implements Runnable {
    public final FeedbackActivity activity;
    public final boolean success;
    public final String message;
    public final BaseHttpResponseEntity response;

    public FeedbackResultRunnable(FeedbackActivity activity, boolean success, String message, BaseHttpResponseEntity response) {
        this.activity = activity;
        this.success = success;
        this.message = message;
        this.response = response;
    }

    @Override
    public final void run() {
        activity.handleFeedbackResult(success, message, response);
    }
}
