/*
 * Fixes the sort key and the page window, page number and page_size, in its constructor; nothing
 * can change them afterwards, so each page needs a new request.
 */
package com.beltebex.nine.entity.og_book_list;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of book/original/.
 */
public class OgBooksRequestEntity extends BaseHttpRequestEntity {

    private String sort;
    private int page;
    private int page_size;

    public OgBooksRequestEntity(String sort, int page, int page_size) {
        this.sort = sort;
        this.page = page;
        this.page_size = page_size;
    }
}
