/*
 * Has the same shape as the tap event but is its own type, so EventBus delivers it only to
 * long-press subscribers; it keeps the row reference.
 */
package com.beltebex.nine.entity.bookshelf;

/**
 * EventBus event: a shelf book was long-pressed.
 */
public class EventBusShelfBookLongClick {

    private BookshelfEntity bookshelfEntity;

    public EventBusShelfBookLongClick(BookshelfEntity bookshelfEntity) {
        this.bookshelfEntity = bookshelfEntity;
    }

    public BookshelfEntity getBookshelfEntity() {
        return bookshelfEntity;
    }
}
