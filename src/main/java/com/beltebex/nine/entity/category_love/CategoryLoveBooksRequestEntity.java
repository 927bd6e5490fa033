/*
 * Shared by two requests; each names a category and a page, and the paging values go out as given,
 * with no check here.
 */
package com.beltebex.nine.entity.category_love;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of category/love/ and book/for_you/.
 */
public class CategoryLoveBooksRequestEntity extends BaseHttpRequestEntity {

    private String category_id;
    private int page;
    private int page_size;

    public CategoryLoveBooksRequestEntity(String category_id, int page, int page_size) {
        this.category_id = category_id;
        this.page = page;
        this.page_size = page_size;
    }
}
