/*
 * RxJava source that, for each subscriber, calls the feedback screen's handleUpload with that
 * subscriber's emitter and the picture list captured at construction. That method decides what is
 * emitted.
 */
package com.beltebex.nine.view.feedback;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class FeedbackUploadListener implements ObservableOnSubscribe {
    public final FeedbackActivity activity;
    public final List selectedPics;

    public FeedbackUploadListener(FeedbackActivity activity, List selectedPics) {
        this.activity = activity;
        this.selectedPics = selectedPics;
    }

    @Override
    public final void subscribe(ObservableEmitter result) {
        activity.handleUpload(selectedPics, result);
    }
}
