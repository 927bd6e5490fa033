package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a user's page.
 */
public class EntityResponsePersonInfo extends BaseHttpResponseEntity {
}
