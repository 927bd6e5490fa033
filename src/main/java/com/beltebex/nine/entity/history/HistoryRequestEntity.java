/*
 * Asks for one page of history, numbered by page with page_size entries per page; both stay 0
 * until their setters are called.
 */
package com.beltebex.nine.entity.history;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of history/show/.
 */
public class HistoryRequestEntity extends BaseHttpRequestEntity {

    private int page;
    private int page_size;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
