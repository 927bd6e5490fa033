/*
 * Binds a PopupMenu to one EventBusCommentLongClick: each item click calls
 * actions.onPopupMenuItemClick with that event and the item, and its boolean tells PopupMenu
 * whether the click was handled.
 */
package com.beltebex.nine.view.book.comments;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.beltebex.nine.entity.comment.EventBusCommentLongClick;

public final class CommentPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CommentDetailActions actions;
    public final EventBusCommentLongClick event;

    public CommentPopupMenuListener(CommentDetailActions actions, EventBusCommentLongClick event) {
        this.actions = actions;
        this.event = event;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return this.actions.onPopupMenuItemClick(this.event, item);
    }
}
