package com.beltebex.nine.entity.book;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request naming one book: book/info/, follow/create/, chapter/book_list/.
 */
public class BookRequestEntity extends BaseHttpRequestEntity {
    private String book_id;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }
}
