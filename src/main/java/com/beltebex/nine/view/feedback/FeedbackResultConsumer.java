/*
 * RxJava consumer that casts each value it receives to Boolean and passes it to the feedback
 * screen's handleResult. A value of any other type throws ClassCastException.
 */
package com.beltebex.nine.view.feedback;

import io.reactivex.rxjava3.functions.Consumer;

public final class FeedbackResultConsumer implements Consumer {
    public final FeedbackActivity activity;

    public FeedbackResultConsumer(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        activity.handleResult((Boolean) result);
    }
}
