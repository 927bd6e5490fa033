package com.beltebex.nine.entity.book;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of elite/love/: books liked by readers of book_id.
 */
public class BookEliteLoveRequestEntity extends BaseHttpRequestEntity {

    private String book_id;
    private int num;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
