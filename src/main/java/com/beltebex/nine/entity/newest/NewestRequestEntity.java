/*
 * Sets page and page_size once in the constructor; with no setters, a new object is built for each
 * page requested.
 */
package com.beltebex.nine.entity.newest;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of elite/latest/.
 */
public class NewestRequestEntity extends BaseHttpRequestEntity {

    private int page;
    private int page_size;

    public NewestRequestEntity(int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
    }
}
