/*
 * One type serves both setting and cancelling the top place; callers set book_id and set_top, and
 * either one left unset stays null.
 */
package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of follow/set_top/ and follow/cancel_top/.
 */
public class TopRequestEntity extends BaseHttpRequestEntity {

    private String book_id;
    private String set_top;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setSet_top(String set_top) {
        this.set_top = set_top;
    }
}
