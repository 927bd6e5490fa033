package com.beltebex.nine.view.feedback;

import g.a.b.d.c;

public final class FeedbackResultConsumer implements c {
    public final FeedbackActivity activity;

    public FeedbackResultConsumer(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        // The cast throws ClassCastException unless every value delivered is a Boolean.
        activity.handleResult((Boolean) result);
    }
}
