/*
 * Posted through EventBus with the tapped row, which the subscriber reads back through
 * getBookshelfEntity; the reference itself is kept, not a copy.
 */
package com.beltebex.nine.entity.bookshelf;

/**
 * EventBus event: a shelf book was tapped.
 */
public class EventBusShelfBookClick {

    private BookshelfEntity bookshelfEntity;

    public EventBusShelfBookClick(BookshelfEntity bookshelfEntity) {
        this.bookshelfEntity = bookshelfEntity;
    }

    public BookshelfEntity getBookshelfEntity() {
        return bookshelfEntity;
    }
}
