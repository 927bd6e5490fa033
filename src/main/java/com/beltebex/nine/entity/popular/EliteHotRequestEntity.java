/*
 * One paging request shared by two endpoints; page and page_size are fixed by the constructor, so
 * each page needs a new object.
 */
package com.beltebex.nine.entity.popular;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of elite/hot/ and elite/new_book/.
 */
public class EliteHotRequestEntity extends BaseHttpRequestEntity {

    private int page;
    private int page_size;

    public EliteHotRequestEntity(int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
    }
}
