package com.beltebex.nine.entity.advanced_search;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to book/search_filters/.
 */
public class EntityResponseFilters extends BaseHttpResponseEntity {
}
