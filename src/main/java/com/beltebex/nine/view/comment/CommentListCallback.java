package com.beltebex.nine.view.comment;

import g.a.b.b.h_2;

import java.util.List;

/**
 * Forwards the list and the event to the activity's subscribeList. The activity stays referenced
 * while this is held.
 */
public final class CommentListCallback implements h_2 {
    public final CommentActivity activity;
    public final List comments;

    public CommentListCallback(CommentActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public final void a(g.a.b.b.g_2 event) {
        this.activity.subscribeList(this.comments, event);
    }
}
