/*
 * Wraps one BookshelfEntity, read through getEntity; the constructor is package-private and no
 * setter replaces the entity.
 */
package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.entity.bookshelf.BookshelfEntity;

public class BookshelfEntityHolder {
    private BookshelfEntity entity;

    BookshelfEntityHolder(BookshelfEntity entity) {
        this.entity = entity;
    }

    public BookshelfEntity getEntity() {
        return entity;
    }
}
