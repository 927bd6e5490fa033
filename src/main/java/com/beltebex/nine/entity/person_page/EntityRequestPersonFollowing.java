/*
 * Asks for a person's follow list continuing after last_id rather than by a page number; type and
 * sort are passed through as given integers, all fixed at construction.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of follow/open/.
 */
public class EntityRequestPersonFollowing extends BaseHttpRequestEntity {

    private String person_id;
    private String last_id;
    private int type;
    private int sort;

    public EntityRequestPersonFollowing(String person_id, String last_id, int type, int sort) {
        this.person_id = person_id;
        this.last_id = last_id;
        this.type = type;
        this.sort = sort;
    }
}
