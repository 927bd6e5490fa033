package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of follow/update_type/: moves the books (comma-joined ids) to shelf type (1 following, 2 want to read,
 * 3 finished).
 */
public class BookshelfTypeRequestEntity extends BaseHttpRequestEntity {

    private String book_ids;
    private int type;

    public void setBook_ids(String book_ids) {
        this.book_ids = book_ids;
    }

    public void setType(int type) {
        this.type = type;
    }
}
