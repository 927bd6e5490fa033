/*
 * Asks for one page of a person's books by person_id, type and page; there is no page_size field,
 * so no page length is sent.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of book/user_books/.
 */
public class EntityRequestPersonUploadList extends BaseHttpRequestEntity {

    private String person_id;
    private int type;
    private int page;

    public EntityRequestPersonUploadList(String person_id, int type, int page) {
        this.person_id = person_id;
        this.type = type;
        this.page = page;
    }
}
