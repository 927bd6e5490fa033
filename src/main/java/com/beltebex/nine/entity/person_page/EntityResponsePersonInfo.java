/*
 * Wraps a single UserInfo under the key user; getUser returns it as parsed, or null if the answer
 * lacked it.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.UserInfo;

/**
 * Answer to a user's page.
 */
public class EntityResponsePersonInfo extends BaseHttpResponseEntity {

    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
