package com.beltebex.nine.entity.comment;

import android.view.View;

import com.beltebex.nine.entity.common.CommentNoBookEntity;

/**
 * EventBus event: a comment was long-pressed.
 */
public class EventBusCommentLongClick {
    private CommentNoBookEntity comment;
    /**
     * The pressed view, the anchor of the comment's menu.
     */
    private View view;

    public EventBusCommentLongClick(CommentNoBookEntity comment, View view) {
        this.comment = comment;
        this.view = view;
    }

    public CommentNoBookEntity getComment() {
        return comment;
    }

    public View getView() {
        return view;
    }
}
