package com.beltebex.nine.entity.comment;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comments/show/: one page of a book's comments.
 */
public class BookCommentsRequestEntity extends BaseHttpRequestEntity {
    private String book_id;
    private String page;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
