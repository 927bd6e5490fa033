package com.beltebex.nine.view.comment;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * Forwards the list and the event to the activity's subscribeList. The activity stays referenced
 * while this is held.
 */
public final class CommentListCallback implements ObservableOnSubscribe {
    public final CommentActivity activity;
    public final List comments;

    public CommentListCallback(CommentActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public final void subscribe(ObservableEmitter event) {
        this.activity.subscribeList(this.comments, event);
    }
}
