package com.beltebex.nine.entity.category;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to category/filter/: the choices of the category list's filters (status, genre, sort, country), each list
 * with "all" (or the default order) first.
 */
public class EntityResponseFilter extends BaseHttpResponseEntity {
    private ArrayList<EntityFilterItem> status_list;
    private ArrayList<EntityFilterItem> genre_list;
    private ArrayList<EntityFilterItem> sort_list;
    private ArrayList<EntityFilterItem> country_list;

    public ArrayList<EntityFilterItem> getStatus_list() {
        return status_list;
    }

    public ArrayList<EntityFilterItem> getGenre_list() {
        return genre_list;
    }

    public ArrayList<EntityFilterItem> getSort_list() {
        return sort_list;
    }

    public ArrayList<EntityFilterItem> getCountry_list() {
        return country_list;
    }
}
