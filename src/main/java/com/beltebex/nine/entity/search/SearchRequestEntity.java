/*
 * Sends the keyword along with the page number and page_size; all three are fixed at construction,
 * so paging through the results builds one request per page.
 */
package com.beltebex.nine.entity.search;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of book/search/.
 */
public class SearchRequestEntity extends BaseHttpRequestEntity {

    private String keyword;
    private int page;
    private int page_size;

    public SearchRequestEntity(String keyword, int page, int page_size) {
        this.keyword = keyword;
        this.page = page;
        this.page_size = page_size;
    }
}
