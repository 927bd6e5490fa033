/*
 * Names the single person whose info is wanted; person_id is set once in the constructor and has
 * no setter.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of person/info/.
 */
public class EntityRequestPersonInfo extends BaseHttpRequestEntity {

    private String person_id;

    public EntityRequestPersonInfo(String person_id) {
        this.person_id = person_id;
    }
}
