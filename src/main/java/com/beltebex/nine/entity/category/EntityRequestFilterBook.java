/*
 * Bundles every filter of the category book list with the page to fetch; all values come through
 * the constructor and no method here changes them.
 */
package com.beltebex.nine.entity.category;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of category/filter_books/; an empty filter is not applied.
 */
public class EntityRequestFilterBook extends BaseHttpRequestEntity {
    private String category_id;
    private String tag_id;
    private String genre_id;
    private String status;
    private String sort;
    private String country_id;
    private int page;
    private int page_size;

    /**
     * Six String parameters come first and in a row, so passing them out of order still compiles;
     * keep the order category, tag, genre, status, sort, country.
     */
    public EntityRequestFilterBook(String category_id, String tag_id, String genre_id, String status, String sort, String country_id, int page, int page_size) {
        this.category_id = category_id;
        this.tag_id = tag_id;
        this.genre_id = genre_id;
        this.status = status;
        this.sort = sort;
        this.country_id = country_id;
        this.page = page;
        this.page_size = page_size;
    }
}
