package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to elite/random/: a random book.
 */
public class SurpriseEntity extends BaseHttpResponseEntity {

    private String book_id;

    public String getBook_id() {
        return book_id;
    }
}
