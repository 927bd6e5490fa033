package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a user's comments.
 */
public class EntityResponsePersonComments extends BaseHttpResponseEntity {
}
