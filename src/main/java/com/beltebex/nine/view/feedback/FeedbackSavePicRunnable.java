/*
 * Holds one picture-save outcome, made up of the success flag, the message and the parsed
 * response, all fixed at construction. When run, it passes all three to the feedback screen's
 * handleSavePicResult, so the call can be deferred or run on another thread.
 */
package com.beltebex.nine.view.feedback;

import com.beltebex.nine.entity.feedback.FeedbackSavePicResponseEntity;

public final class FeedbackSavePicRunnable implements Runnable {
    public final FeedbackActivity activity;
    public final boolean isSuccess;
    public final String message;
    public final FeedbackSavePicResponseEntity response;

    public FeedbackSavePicRunnable(FeedbackActivity activity, boolean isSuccess, String message, FeedbackSavePicResponseEntity response) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.message = message;
        this.response = response;
    }

    @Override
    public final void run() {
        activity.handleSavePicResult(isSuccess, message, response);
    }
}
