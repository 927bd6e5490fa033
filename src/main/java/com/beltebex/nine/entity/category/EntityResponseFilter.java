package com.beltebex.nine.entity.category;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to category/filter/: the status choices of the category list, "all" first.
 */
public class EntityResponseFilter extends BaseHttpResponseEntity {
    private ArrayList<EntityFilterItem> status_list;

    public ArrayList<EntityFilterItem> getStatus_list() {
        return status_list;
    }
}
