/*
 * Carries four lists of filter options: category, release, star rating and completion. Each getter
 * returns its list object itself rather than a copy, so a caller that edits the list edits this
 * response.
 */
package com.beltebex.nine.entity.advanced_search;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.category.EntityFilterItem;

import java.util.ArrayList;

/**
 * Answer to book/search_filters/: the choices of each filter of book/search_high/ (key is sent,
 * desc is shown).
 */
public class EntityResponseFilters extends BaseHttpResponseEntity {
    /**
     * Nothing in this class assigns these four lists; they are only read through the getters
     * below.
     */
    private ArrayList<EntityFilterItem> category;
    private ArrayList<EntityFilterItem> released;
    private ArrayList<EntityFilterItem> rate_star;
    private ArrayList<EntityFilterItem> completed;

    public ArrayList<EntityFilterItem> getCategory() {
        return category;
    }

    public ArrayList<EntityFilterItem> getReleased() {
        return released;
    }

    public ArrayList<EntityFilterItem> getRate_star() {
        return rate_star;
    }

    public ArrayList<EntityFilterItem> getCompleted() {
        return completed;
    }
}
