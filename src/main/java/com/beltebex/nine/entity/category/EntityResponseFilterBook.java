package com.beltebex.nine.entity.category;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to the filtered category book list.
 */
public class EntityResponseFilterBook extends BaseHttpResponseEntity {
}
