package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comments/user/: one page of a person's book comments.
 */
public class EntityRequestPersonComments extends BaseHttpRequestEntity {

    private String person_id;
    private int page;
    private int page_size;

    public EntityRequestPersonComments(String person_id, int page, int page_size) {
        this.person_id = person_id;
        this.page = page;
        this.page_size = page_size;
    }
}
