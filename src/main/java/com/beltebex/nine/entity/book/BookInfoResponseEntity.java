/*
 * Carries one book's details and the signed-in reader's state for that book, and every field here
 * is only read through its getter.
 */
package com.beltebex.nine.entity.book;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;

/**
 * Answer to a book's details.
 */
public class BookInfoResponseEntity extends BaseHttpResponseEntity {

    /**
     * The same BookInfo type that the list answers use.
     */
    private BookInfo info;
    /**
     * True when the signed-in user follows the book.
     */
    private boolean is_follow;
    private String book_url;
    private String copy_limit;
    private int show_ads;

    public BookInfo getInfo() {
        return info;
    }

    /**
     * Named after the field rather than isIs_follow; a value the answer leaves out reads as false.
     */
    public boolean is_follow() {
        return is_follow;
    }

    public String getBook_url() {
        return book_url;
    }

    public String getCopy_limit() {
        return copy_limit;
    }

    public int getShow_ads() {
        return show_ads;
    }
}
