package com.beltebex.nine.view.comment;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * Forwards the picked pictures and the emitter to the activity's copyPicture. The activity stays referenced
 * while this is held.
 */
public final class CommentListCallback implements ObservableOnSubscribe {
    public final CommentActivity activity;
    public final List pictures;

    public CommentListCallback(CommentActivity activity, List pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        this.activity.copyPicture(this.pictures, emitter);
    }
}
