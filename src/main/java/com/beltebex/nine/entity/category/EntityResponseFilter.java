package com.beltebex.nine.entity.category;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to the category filters.
 */
public class EntityResponseFilter extends BaseHttpResponseEntity {
}
