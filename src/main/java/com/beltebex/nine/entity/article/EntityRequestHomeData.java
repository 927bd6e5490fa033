/*
 * Holds the query for the home data; the base constructor runs before these assignments and fills
 * in the language, user id, token and sign code from the saved preferences.
 */
package com.beltebex.nine.entity.article;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of article/multi/.
 */
public class EntityRequestHomeData extends BaseHttpRequestEntity {

    private int section_id;
    private int cate_id;
    private String book_ids;

    public EntityRequestHomeData(int section_id, int cate_id, String book_ids) {
        this.section_id = section_id;
        this.cate_id = cate_id;
        this.book_ids = book_ids;
    }
}
